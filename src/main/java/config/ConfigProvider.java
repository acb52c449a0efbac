/*
 * One instance, reached through getInstance(), holds the share ad list for the whole process;
 * callers set the list and read it back.
 */
package config;

import com.qianfanyun.base.entity.QfAdEntity;

import java.util.List;

/**
 * The forum's configuration; no share ads until they are set.
 */
public class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();
    private List<QfAdEntity> shareAdList;

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the stored list itself, or null while setShareAdList has not been called.
     */
    public List<QfAdEntity> getShareAdList() {
        return shareAdList;
    }

    public void setShareAdList(List<QfAdEntity> shareAdList) {
        this.shareAdList = shareAdList;
    }
}
