package com.qianfan.qfim.db.dbhelper.model.im.content;

/**
 * A voice message's content: where the voice file is served and, once fetched, where it lies.
 * download_status 2 means the file has been downloaded.
 */
public class QfVoiceMessageContent {
    private String url;
    /**
     * Field names follow the JSON keys, underscores included.
     */
    private int download_status;
    /**
     * Empty until the file is fetched; read it only when download_status is 2.
     */
    private String local_path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownload_status() {
        return download_status;
    }

    public void setDownload_status(int download_status) {
        this.download_status = download_status;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }
}
