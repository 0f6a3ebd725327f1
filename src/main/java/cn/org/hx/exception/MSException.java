/*
 * Checked exception carrying an error code, a description and optional stack text alongside the
 * usual message and cause. The code/desc-only constructors leave the superclass message null.
 */
package cn.org.hx.exception;

/**
 * 本地错误
 */
public class MSException extends Exception {
    private static final long serialVersionUID = -2369052148569020469L;

    // 错误编码
    private String code = null;

    // 错误描述
    private String description = null;

    private String stack = null;

    public MSException() {
        super();
    }

    public MSException(String message) {
        super(message);
    }

    /**
     * The superclass message stays null here, so code and desc are reachable only through the
     * getters.
     */
    public MSException(String code, String desc) {
        this.code = code;
        this.description = desc;
    }

    public MSException(String code, String desc, String ste) {
        this.code = code;
        this.description = desc;
        this.stack = ste;
    }

    public MSException(String message, Throwable tr) {
        super(message, tr);
    }

    /**
     * The description doubles as the superclass message.
     */
    public MSException(String code, String description, Throwable tr) {
        super(description, tr);
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getStackTraceElement() {
        return stack;
    }

    @Override
    public String getMessage() {
        // Gives the class name plus ": " plus the superclass message. With code/desc-only
        // constructors it gives just the class name.
        return toString();
    }

    @Override
    public String getLocalizedMessage() {
        // Must not call getMessage: toString calls getLocalizedMessage, so that call would recurse
        // without end.
        return super.getMessage();
    }

}
