package app.crypto2;

/**
 * Response category of an error: tells the receiver what to do about it (give up, re-authenticate,
 * renew the session, retry). code() is the number carried in an error header.
 */
public enum Category {
    GENERAL(1),
    SERIES_1000(2),
    SERIES_2000(3),
    SERIES_4000(4),
    SERIES_5000(5),
    MIXED(6),
    SPECIAL(7),
    SESSION(8),
    RETRY(9);

    private final int code;

    Category(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }

    public static Category valueOf(int code) {
        for (Category category : values()) {
            if (category.code == code) {
                return category;
            }
        }
        return GENERAL;
    }
}
