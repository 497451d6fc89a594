/*
 * Holds fixed Russian and English texts and a picture path for each kind of event. The description
 * getters append the score to a fixed prefix, so the strings an EventVO stores are built from a
 * constant plus a number.
 */
package constants;

/**
 * The kinds of events an account's queue can hold. Each description ends with the score it is
 * given.
 */
public enum EventCollection {
    WELCOME("Добро пожаловать!", "Ваш рейтинг: ", "Welcome!", "Your score: ", "/images/events/welcome.png"),
    INCREASE_OWN_SCORE("Рейтинг вырос", "Ваш рейтинг вырос до ", "Score up", "Your score rose to ",
                       "/images/events/increase.png"),
    DECREASE_OWN_SCORE("Рейтинг упал", "Ваш рейтинг упал до ", "Score down", "Your score fell to ",
                       "/images/events/decrease.png");

    private final String title_ru;
    private final String description_ru;
    private final String title_en;
    private final String description_en;
    private final String pictureUrl;

    EventCollection(String title_ru, String description_ru, String title_en, String description_en, String pictureUrl) {
        this.title_ru = title_ru;
        this.description_ru = description_ru;
        this.title_en = title_en;
        this.description_en = description_en;
        this.pictureUrl = pictureUrl;
    }

    public String getTitle_ru() {
        return title_ru;
    }

    /**
     * Appends Java's string form of the double, so a score of 3 gives "Ваш рейтинг: 3.0" and 2.5
     * gives "...2.5"; the tests match on those digits.
     */
    public String getDescription_ru(double score) {
        return description_ru + score;
    }

    public String getTitle_en() {
        return title_en;
    }

    /**
     * Same rule as the Russian form: WELCOME with 3.5 gives "Your score: 3.5".
     */
    public String getDescription_en(double score) {
        return description_en + score;
    }

    /**
     * A root-relative path, not a full URL; it is stored unchanged in each queued event.
     */
    public String getPictureUrl() {
        return pictureUrl;
    }
}
