package kd.bos.form;

// Stand-in: show types.
public enum ShowType {
    Modal
}
