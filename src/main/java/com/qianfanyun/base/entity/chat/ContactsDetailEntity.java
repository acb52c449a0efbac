package com.qianfanyun.base.entity.chat;

/**
 * A contact to pick, and whether it is picked.
 */
public class ContactsDetailEntity {
    private String name;
    /**
     * False by default; the contacts adapter flips it on each tap of the row.
     */
    private boolean choose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
