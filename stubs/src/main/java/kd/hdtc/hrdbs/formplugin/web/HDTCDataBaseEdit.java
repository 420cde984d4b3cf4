package kd.hdtc.hrdbs.formplugin.web;

import kd.bos.form.plugin.AbstractFormPlugin;

// Stand-in: HR edit plug-in base.
public class HDTCDataBaseEdit extends AbstractFormPlugin {
}
