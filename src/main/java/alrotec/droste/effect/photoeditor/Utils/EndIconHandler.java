package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of one end-icon behaviour of a TextInputLayout: the layout, its context and its end icon
 * button. initialize sets the icon up.
 */
public abstract class EndIconHandler {
    protected final TextInputLayout textInputLayout;
    protected final Context context;
    protected final CheckableImageButton endIconView;

    public EndIconHandler(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        // Found by the Material library's end icon id. findViewById gives null if the layout has
        // no such child.
        this.endIconView = textInputLayout.findViewById(R.id.text_input_end_icon);
    }

    /**
     * Subclasses set up the end icon here. The constructor only gathers the layout, context and
     * button.
     */
    public abstract void initialize();
}
