/*
 * Wraps a platform AccessibilityRecord so callers can read and write its fields through one
 * object, with most instance methods passing straight through to the wrapped record. The static
 * *Compat helpers check the platform API level before calling methods the oldest supported
 * releases lack, and the wrapped accessors for max scroll and virtual source delegate to those
 * helpers. A wrapper is made either from an existing record passed as Object or through obtain and
 * copyOf, which take records from the platform's pool. Equality and hashing follow the wrapped
 * record, not the wrapper.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.view.accessibility.AccessibilityRecord;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.List;

public class AccessibilityRecordCompat {
    /**
     * The single platform record every instance method reads or writes; it is null only when the
     * constructor was given null.
     */
    private final AccessibilityRecord record;

    @Deprecated
    public AccessibilityRecordCompat(Object record) {
        // The cast accepts null but throws ClassCastException for any non-null argument that is
        // not an AccessibilityRecord.
        this.record = (AccessibilityRecord) record;
    }

    @Deprecated
    public static AccessibilityRecordCompat copyOf(AccessibilityRecordCompat record) {
        // Builds a new wrapper around a fresh pooled record filled from the given wrapper's
        // record, so later changes to either one do not reach the other.
        return new AccessibilityRecordCompat(AccessibilityRecord.obtain(record.record));
    }

    /**
     * Below API 15 the platform record has no max scroll setter, so the call is silently dropped
     * there.
     */
    public static void setMaxScrollXCompat( AccessibilityRecord record, int maxScrollX) {
        if (Build.VERSION.SDK_INT >= 15) {
            record.setMaxScrollX(maxScrollX);
        }
    }

    public static void setMaxScrollYCompat( AccessibilityRecord record, int maxScrollY) {
        if (Build.VERSION.SDK_INT >= 15) {
            record.setMaxScrollY(maxScrollY);
        }
    }

    /**
     * Setting a virtual descendant as source needs API 16; on older releases the record's source
     * is left unchanged.
     */
    public static void setSourceCompat(@NonNullAnnotation AccessibilityRecord record, View root, int virtualDescendantId) {
        if (Build.VERSION.SDK_INT >= 16) {
            record.setSource(root, virtualDescendantId);
        }
    }

    public static int getMaxScrollXCompat( AccessibilityRecord record) {
        // Returns 0 below API 15, so callers there cannot tell an unset value from a real zero.
        return Build.VERSION.SDK_INT >= 15 ? record.getMaxScrollX() : 0;
    }

    public static int getMaxScrollYCompat( AccessibilityRecord record) {
        return Build.VERSION.SDK_INT >= 15 ? record.getMaxScrollY() : 0;
    }

    @Deprecated
    public static AccessibilityRecordCompat obtain() {
        return new AccessibilityRecordCompat(AccessibilityRecord.obtain());
    }

    @Deprecated
    public void setBeforeText(CharSequence beforeText) {
        this.record.setBeforeText(beforeText);
    }

    @Deprecated
    public CharSequence getBeforeText() {
        return this.record.getBeforeText();
    }

    @Deprecated
    public void setChecked(boolean isChecked) {
        this.record.setChecked(isChecked);
    }

    @Deprecated
    public boolean isChecked() {
        return this.record.isChecked();
    }

    @Deprecated
    public void setClassName(CharSequence className) {
        this.record.setClassName(className);
    }

    @Deprecated
    public CharSequence getClassName() {
        return this.record.getClassName();
    }

    @Deprecated
    public void setContentDescription(CharSequence contentDescription) {
        this.record.setContentDescription(contentDescription);
    }

    @Deprecated
    public CharSequence getContentDescription() {
        return this.record.getContentDescription();
    }

    @Deprecated
    public void setEnabled(boolean isEnabled) {
        this.record.setEnabled(isEnabled);
    }

    @Deprecated
    public boolean isEnabled() {
        return this.record.isEnabled();
    }

    @Deprecated
    public void setParcelableData(Parcelable parcelableData) {
        this.record.setParcelableData(parcelableData);
    }

    @Deprecated
    public Parcelable getParcelableData() {
        return this.record.getParcelableData();
    }

    @Deprecated
    public void setPassword(boolean isPassword) {
        this.record.setPassword(isPassword);
    }

    @Deprecated
    public boolean isPassword() {
        return this.record.isPassword();
    }

    @Deprecated
    public void setFromIndex(int fromIndex) {
        this.record.setFromIndex(fromIndex);
    }

    @Deprecated
    public int getFromIndex() {
        return this.record.getFromIndex();
    }

    @Deprecated
    public void setScrollable(boolean scrollable) {
        this.record.setScrollable(scrollable);
    }

    @Deprecated
    public boolean isScrollable() {
        return this.record.isScrollable();
    }

    @Deprecated
    public void setItemCount(int itemCount) {
        this.record.setItemCount(itemCount);
    }

    @Deprecated
    public int getItemCount() {
        return this.record.getItemCount();
    }

    @Deprecated
    public void setCurrentItemIndex(int currentItemIndex) {
        this.record.setCurrentItemIndex(currentItemIndex);
    }

    @Deprecated
    public int getCurrentItemIndex() {
        return this.record.getCurrentItemIndex();
    }

    @Deprecated
    public void setFullScreen(boolean fullScreen) {
        this.record.setFullScreen(fullScreen);
    }

    @Deprecated
    public boolean isFullScreen() {
        return this.record.isFullScreen();
    }

    @Deprecated
    public void setScrollX(int scrollX) {
        this.record.setScrollX(scrollX);
    }

    @Deprecated
    public void setScrollY(int scrollY) {
        this.record.setScrollY(scrollY);
    }

    @Deprecated
    public int getScrollX() {
        return this.record.getScrollX();
    }

    @Deprecated
    public int getScrollY() {
        return this.record.getScrollY();
    }

    @Deprecated
    public void setMaxScrollX(int maxScrollX) {
        // Goes through the static helper so the API-level check stays in one place.
        setMaxScrollXCompat(this.record, maxScrollX);
    }

    @Deprecated
    public int getMaxScrollX() {
        return getMaxScrollXCompat(this.record);
    }

    @Deprecated
    public void setMaxScrollY(int maxScrollY) {
        setMaxScrollYCompat(this.record, maxScrollY);
    }

    @Deprecated
    public int getMaxScrollY() {
        return getMaxScrollYCompat(this.record);
    }

    @Deprecated
    public void setAddedCount(int addedCount) {
        this.record.setAddedCount(addedCount);
    }

    @Deprecated
    public int getAddedCount() {
        return this.record.getAddedCount();
    }

    @Deprecated
    public void setRemovedCount(int removedCount) {
        this.record.setRemovedCount(removedCount);
    }

    @Deprecated
    public int getRemovedCount() {
        return this.record.getRemovedCount();
    }

    @Deprecated
    public void setSource(View source) {
        this.record.setSource(source);
    }

    @Deprecated
    public void setSourceAt(View root, int virtualDescendantId) {
        // Like the static helper, this does nothing below API 16.
        setSourceCompat(this.record, root, virtualDescendantId);
    }

    @Deprecated
    public AccessibilityNodeInfoCompat getSourceNode() {
        // The platform source node is wrapped in the androidx compat type.
        return AccessibilityNodeInfoCompat.wrap(this.record.getSource());
    }

    @Deprecated
    public void setToIndex(int toIndex) {
        this.record.setToIndex(toIndex);
    }

    @Deprecated
    public int getToIndex() {
        return this.record.getToIndex();
    }

    @Deprecated
    public int getWindowId() {
        return this.record.getWindowId();
    }

    @Deprecated
    public List<CharSequence> getText() {
        return this.record.getText();
    }

    @Deprecated
    public void recycle() {
        // Hands the wrapped record back to the platform pool; this wrapper still holds the
        // reference afterwards.
        this.record.recycle();
    }

    @Override
    @Deprecated
    public int hashCode() {
        // A wrapper around null hashes to 0, matching equals, which treats two null-backed
        // wrappers as equal.
        return this.record == null ? 0 : this.record.hashCode();
    }

    @Override
    @Deprecated
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityRecordCompat)) {
            return false;
        }
        AccessibilityRecordCompat other = (AccessibilityRecordCompat) obj;
        // Two wrappers are equal when both hold null or their records are equal by the platform
        // record's own equals.
        if (this.record == null) {
            if (other.record != null) {
                return false;
            }
        } else if (!this.record.equals(other.record)) {
            return false;
        }
        return true;
    }

    @Deprecated
    public Object getRecord() {
        return this.record;
    }
}
