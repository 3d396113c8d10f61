package richtext;

import java.io.Serializable;

/**
 * What the clickable part of a rich text stands for; handed to its click listener.
 */
public class RichTextData implements Serializable {
}
