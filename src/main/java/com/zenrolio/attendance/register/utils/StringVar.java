package com.zenrolio.attendance.register.utils;

/**
 * Holds one string value and tells its listener each time the value is set.
 */
public class StringVar
{

    private String boo;
    private ChangeListener listener;

    public String getBoo() {
        return boo;
    }

    public void setBoo(String boo) {
        this.boo = boo;
        if (listener != null) {
            listener.onChange();
        }
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public interface ChangeListener {
        void onChange();
    }
}
