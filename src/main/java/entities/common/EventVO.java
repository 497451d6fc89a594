/*
 * Immutable event holding titles and descriptions in Russian and English plus a picture path. Its
 * getter names also fix the JSON keys under which EventQueueEntity stores an event and reads it
 * back.
 */
package entities.common;

/**
 * One event shown to a user, in Russian and in English.
 */
public class EventVO {
    private final String title_ru;
    private final String description_ru;
    private final String title_en;
    private final String description_en;
    private final String pictureUrl;

    /**
     * Descriptions arrive with the score already appended by EventCollection; nothing here parses
     * or checks the strings.
     */
    public EventVO(String title_ru, String description_ru, String title_en, String description_en, String pictureUrl) {
        this.title_ru = title_ru;
        this.description_ru = description_ru;
        this.title_en = title_en;
        this.description_en = description_en;
        this.pictureUrl = pictureUrl;
    }

    public String getTitle_ru() {
        return title_ru;
    }

    public String getDescription_ru() {
        return description_ru;
    }

    public String getTitle_en() {
        return title_en;
    }

    public String getDescription_en() {
        return description_en;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
