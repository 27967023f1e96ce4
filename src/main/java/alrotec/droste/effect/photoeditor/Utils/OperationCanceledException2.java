package alrotec.droste.effect.photoeditor.Utils;

public class OperationCanceledException2 extends RuntimeException {
    public OperationCanceledException2() {
        this(null);
    }

    public OperationCanceledException2(@NullableAnnotation String message) {
        // A null message falls back to a fixed default text.
        super(message == null ? "The operation has been canceled." : message);
    }
}
