package com.lormevik.photocollage.database.model;

/**
 * Row of table "CUSTOM_STICKER": one sticker the user imported from a photo.
 */
public class CustomSticker {

    private Long id;
    private String stickerPath;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }
}
