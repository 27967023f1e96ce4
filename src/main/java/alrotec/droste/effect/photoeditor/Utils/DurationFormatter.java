/*
 * Formats a signed millisecond duration as compact text, such as "+1h2m3s4ms", in a shared static
 * char buffer, then copies it to a PrintWriter or StringBuilder. Every public entry point holds
 * LOCK while formatting and copying, because formatDuration writes into sBuffer and may replace it
 * with a larger array. With a non-zero field length, unitWidth first measures the text so that it
 * can be right-aligned with leading spaces, and appendUnit then writes the units one by one.
 */
package alrotec.droste.effect.photoeditor.Utils;

import androidx.annotation.RestrictTo;

import java.io.PrintWriter;

@RestrictTo(value=RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class DurationFormatter {
    @RestrictTo(value=RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static final int API_LEVEL = 19;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 3600;
    private static final int SECONDS_PER_DAY = 86400;
    private static final Object LOCK = new Object();
    /**
     * Starts at 24 chars and is replaced by a larger array only when a field length exceeds its
     * size; always guarded by LOCK.
     */
    private static char[] sBuffer = new char[24];

    private DurationFormatter() {
    }

    @RestrictTo(value=RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void printTimeSince(long time, long now, PrintWriter printWriter) {
        // A zero time is treated as unset and prints "--" instead of a duration.
        if (time == 0L) {
            printWriter.print("--");
            return;
        }
        DurationFormatter.printDurationPadded(time - now, printWriter, 0);
    }

    @RestrictTo(value=RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void printDuration(long duration, PrintWriter printWriter) {
        DurationFormatter.printDurationPadded(duration, printWriter, 0);
    }

    @RestrictTo(value=RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void printDurationPadded(long duration, PrintWriter printWriter, int fieldLength) {
        synchronized (LOCK) {
            int length = DurationFormatter.formatDuration(duration, fieldLength);
            // The String is built inside the lock so that another thread cannot overwrite sBuffer
            // before it is copied.
            printWriter.print(new String(sBuffer, 0, length));
            return;
        }
    }

    @RestrictTo(value=RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void appendDuration(long duration, StringBuilder stringBuilder) {
        synchronized (LOCK) {
            int length = DurationFormatter.formatDuration(duration, 0);
            stringBuilder.append(sBuffer, 0, length);
            return;
        }
    }

    // Writes the duration into sBuffer, right-aligned to fieldLength when it is non-zero; returns the length
    private static int formatDuration(long duration, int fieldLength) {
        // Only the padding needs the buffer to reach fieldLength; unpadded text relies on the
        // default 24 chars.
        if (sBuffer.length < fieldLength) {
            sBuffer = new char[fieldLength];
        }
        char[] buffer = sBuffer;
        // Zero prints just "0" with no sign or unit; fieldLength 5 gives four spaces and then '0',
        // length 5, while fieldLength 0 gives the single char '0'.
        if (duration == 0L) {
            int pos = 0;
            while (pos < fieldLength - 1) {
                buffer[pos] = ' ';
                pos++;
            }
            buffer[pos] = '0';
            return pos + 1;
        }
        char sign;
        if (duration > 0L) {
            sign = '+';
        } else {
            sign = '-';
            duration = -duration;
        }
        // Worked example: 3723004 ms gives millis 4 and seconds 3723, which splits into 1 hour, 2
        // minutes and 3 seconds.
        int millis = (int)(duration % 1000L);
        int seconds = (int)Math.floor(duration / 1000L);
        int days;
        if (seconds > SECONDS_PER_DAY) {
            days = seconds / SECONDS_PER_DAY;
            seconds -= SECONDS_PER_DAY * days;
        } else {
            days = 0;
        }
        int hours;
        if (seconds > SECONDS_PER_HOUR) {
            hours = seconds / SECONDS_PER_HOUR;
            seconds -= hours * SECONDS_PER_HOUR;
        } else {
            hours = 0;
        }
        int minutes;
        if (seconds > SECONDS_PER_MINUTE) {
            minutes = seconds / SECONDS_PER_MINUTE;
            seconds -= minutes * SECONDS_PER_MINUTE;
        } else {
            minutes = 0;
        }
        int pos = 0;
        // The width sum uses the same always and minDigits choices as the appendUnit calls below,
        // plus 1 for the sign, so the spaces written here right-align the text to fieldLength.
        if (fieldLength != 0) {
            int width = DurationFormatter.unitWidth(days, 1, false, 0);
            width += DurationFormatter.unitWidth(hours, 1, width > 0, 2);
            width += DurationFormatter.unitWidth(minutes, 1, width > 0, 2);
            width += DurationFormatter.unitWidth(seconds, 1, width > 0, 2);
            width += DurationFormatter.unitWidth(millis, 2, true, width > 0 ? 3 : 0) + 1;
            for (; width < fieldLength; ++width) {
                buffer[pos] = ' ';
                pos++;
            }
        }
        buffer[pos] = sign;
        int start = pos + 1;
        boolean padded = fieldLength != 0;
        // Days print only when non-zero, and later units are forced once any earlier unit was
        // written (end != start); unpadded 3723004 becomes "+1h2m3s4ms".
        int end = DurationFormatter.appendUnit(buffer, days, 'd', start, false, 0);
        end = DurationFormatter.appendUnit(buffer, hours, 'h', end, end != start, padded ? 2 : 0);
        end = DurationFormatter.appendUnit(buffer, minutes, 'm', end, end != start, padded ? 2 : 0);
        end = DurationFormatter.appendUnit(buffer, seconds, 's', end, end != start, padded ? 2 : 0);
        // Milliseconds are always written and end with 'm'; the 's' stored next completes the "ms"
        // suffix.
        end = DurationFormatter.appendUnit(buffer, millis, 'm', end, true, padded && end != start ? 3 : 0);
        buffer[end] = 's';
        return end + 1;
    }

    /**
     * Writes value as one to three decimal digits, then the unit char, and returns the next free
     * index. A zero value is skipped unless always is set. minDigits forces leading zeros only
     * when always is true.
     */
    private static int appendUnit(char[] buffer, int value, char unit, int pos, boolean always, int minDigits) {
        if (always || value > 0) {
            int end;
            if (always && minDigits >= 3 || value > 99) {
                int digit = value / 100;
                buffer[pos] = (char)(digit + 48);
                end = pos + 1;
                value -= digit * 100;
            } else {
                end = pos;
            }
            // Once a hundreds digit was written (pos != end), the tens digit must follow, so 105
            // prints as "105" and not "15".
            if (always && minDigits >= 2 || value > 9 || pos != end) {
                int digit = value / 10;
                buffer[end] = (char)(digit + 48);
                end++;
                value -= digit * 10;
            }
            buffer[end] = (char)(value + 48);
            end++;
            buffer[end] = unit;
            pos = end + 1;
        }
        return pos;
    }

    /**
     * Returns the char count appendUnit would write for the same arguments, digits plus
     * suffixLength, or 0 when it would skip the unit.
     */
    private static int unitWidth(int value, int suffixLength, boolean always, int minDigits) {
        if (value <= 99 && (!always || minDigits < 3)) {
            if (value <= 9 && (!always || minDigits < 2)) {
                if (!always && value <= 0) {
                    return 0;
                }
                return suffixLength + 1;
            }
            return suffixLength + 2;
        }
        return suffixLength + 3;
    }
}
