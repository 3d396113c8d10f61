package clarity;

import java.io.Serializable;

/**
 * One clarity of a video as the clarity menu lists it: its vod code (the value the player switches
 * by), its name and a description.
 */
public class ClarityItem implements Serializable {
    private final int vodCode;
    private final String name;
    private final String desc;

    public ClarityItem(int vodCode, String name, String desc) {
        this.vodCode = vodCode;
        this.name = name;
        this.desc = desc;
    }

    public int getVodCode() {
        return vodCode;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
