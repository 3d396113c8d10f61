package discussion;

/**
 * A topic the host can give the group discussion: one the course offers, or a custom one whose
 * text the host types in.
 */
public class DiscussTopic {
    private final String content;
    private final boolean custom;
    private String inputText;

    public DiscussTopic(String content) {
        this(content, false);
    }

    public DiscussTopic(String content, boolean custom) {
        this.content = content;
        this.custom = custom;
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean needsInput() {
        return custom;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    /**
     * The text shown and sent: what the host typed for a custom topic.
     */
    public String getText() {
        return custom ? inputText : content;
    }

    public String getContent() {
        return getText();
    }
}
