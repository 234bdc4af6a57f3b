package i.a.a;

import java.io.File;
import java.util.List;

/**
 * Stand-in for EasyImage's callbacks: what a pick gave back.
 */
public abstract class a_2 {
    /** The pick was canceled. */
    public abstract void a(c_2 source, int type);

    public abstract void onImagesPicked(List<File> files, c_2 source, int type);
}
