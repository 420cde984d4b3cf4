package kd.bos.form.field.events;

// Stand-in: F7 listener.
public interface BeforeF7SelectListener {

    void beforeF7Select(BeforeF7SelectEvent event);
}
