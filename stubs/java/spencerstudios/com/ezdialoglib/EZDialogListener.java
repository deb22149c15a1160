// Stand-in for spencerstudios.com.ezdialoglib.EZDialogListener (ezdialoglib is not served).
package spencerstudios.com.ezdialoglib;

public interface EZDialogListener {

    void OnClick();
}
