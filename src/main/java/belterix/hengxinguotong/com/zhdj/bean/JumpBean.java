/*
 * Pairs an icon resource id with an optional target class. The one-argument constructor leaves
 * jumpClass null, so callers must check it before building an Intent.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * A menu entry's icon and the screen it opens (none for a group).
 */
public class JumpBean {
    private int icon;
    private Class jumpClass;

    public JumpBean(int icon) {
        this.icon = icon;
    }

    public JumpBean(int icon, Class jumpClass) {
        this.icon = icon;
        this.jumpClass = jumpClass;
    }

    public int getIcon() {
        return icon;
    }

    public Class getJumpClass() {
        return jumpClass;
    }
}
