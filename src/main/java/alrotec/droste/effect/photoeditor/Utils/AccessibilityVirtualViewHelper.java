/*
 * Connects the platform AccessibilityNodeProvider callbacks to overridable methods that work with
 * AccessibilityNodeInfoCompat. The no-argument constructor picks a provider by SDK level:
 * Api19Provider on 19 and up, Api16Provider on 16 to 18, and none below. Each provider forwards
 * its calls to its owning helper and unwraps compat objects into platform ones. The base methods
 * return null or false, so a subclass overriding them supplies the actual nodes and actions.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityVirtualViewHelper {
    public static final int INVALID_ID = -1;
    /**
     * Null below API 16. Otherwise it is one of the two providers, unless the one-argument
     * constructor was given some other object. It is typed Object, so callers of getProvider must
     * cast it.
     */
    private final Object provider;

    @Nullable
    public AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId) {
        return null;
    }

    /**
     * Only Api19Provider.findFocus calls this. Api16Provider doesn't override findFocus, so on API
     * 16 to 18 an override here is never consulted.
     */
    @Nullable
    public AccessibilityNodeInfoCompat findFocusedNode(int focusType) {
        return null;
    }

    @Nullable
    public List<AccessibilityNodeInfoCompat> findNodesByText(String text, int virtualViewId) {
        return null;
    }

    public Object getProvider() {
        return this.provider;
    }

    public boolean performVirtualAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public AccessibilityVirtualViewHelper(Object provider) {
        this.provider = provider;
    }

    public AccessibilityVirtualViewHelper() {
        int i = Build.VERSION.SDK_INT;
        if (i >= 19) {
            this.provider = new Api19Provider(this);
        } else if (i >= 16) {
            this.provider = new Api16Provider(this);
        } else {
            this.provider = null;
        }
    }

    @RequiresApi(19)
    public static class Api19Provider extends Api16Provider {
        public Api19Provider(AccessibilityVirtualViewHelper owner) {
            super(owner);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focusType) {
            AccessibilityNodeInfoCompat nodeInfo = this.owner.findFocusedNode(focusType);
            if (nodeInfo == null) {
                return null;
            }
            return nodeInfo.unwrap();
        }
    }

    @RequiresApi(16)
    public static class Api16Provider extends AccessibilityNodeProvider {
        public final AccessibilityVirtualViewHelper owner;

        public Api16Provider(AccessibilityVirtualViewHelper owner) {
            this.owner = owner;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            AccessibilityNodeInfoCompat nodeInfo = this.owner.createNodeInfo(virtualViewId);
            if (nodeInfo == null) {
                return null;
            }
            return nodeInfo.unwrap();
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return this.owner.performVirtualAction(virtualViewId, action, arguments);
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            List<AccessibilityNodeInfoCompat> nodeInfos = this.owner.findNodesByText(text, virtualViewId);
            if (nodeInfos == null) {
                return null;
            }
            // Builds a new list in the same order as the compat list, unwrapping each entry. A
            // null list from findNodesByText is returned as null rather than as an empty list.
            List<AccessibilityNodeInfo> returnList = new ArrayList();
            int N = nodeInfos.size();
            for (int i = 0; i < N; i++) {
                returnList.add(nodeInfos.get(i).unwrap());
            }
            return returnList;
        }
    }
}
