package kd.bos.dataentity.entity;

import java.util.ArrayList;

// Stand-in: list of data objects.
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
