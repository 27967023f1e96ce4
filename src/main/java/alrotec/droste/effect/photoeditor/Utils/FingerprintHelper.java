package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Classe di utilità per recuperare le caratteristiche dell'impronta digitale.
 */
@Deprecated
public class FingerprintHelper {
    private final Context context;

    /**
     * Each instance holds one Context, which it uses to look up the platform fingerprint manager.
     */
    private FingerprintHelper(Context context) {
        this.context = context;
    }

    /**
     * Recupera un'istanza di FingerprintHelper.
     */
    @NonNullAnnotation
    public static FingerprintHelper from(@NonNullAnnotation Context context) {
        return new FingerprintHelper(context);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Nullable
    private static FingerprintManager getFingerprintManager(@NonNullAnnotation Context context) {
        // On API 23 exactly, the manager is fetched without checking FEATURE_FINGERPRINT. From 24
        // up, it is fetched only when that feature is reported.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return context.getSystemService(FingerprintManager.class);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return context.getSystemService(FingerprintManager.class);
        }

        // La piattaforma non supporta le impronte digitali.
        return null;
    }

    /**
     * Wrapper for {@link android.hardware.fingerprint.FingerprintManager.AuthenticationResult}.
     */
    public static final class AuthenticationResult {
        private final CryptoWrapper wrapper;

        public AuthenticationResult(CryptoWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public CryptoWrapper getWrapper() {
            return wrapper;
        }
    }

    /**
     * Wrapper for {@link android.hardware.fingerprint.FingerprintManager.CryptoObject}.
     */
    public static class CryptoWrapper {
        /**
         * An instance built through these constructors has exactly one of the three fields
         * non-null.
         */
        private final Cipher cipher;
        private final Signature signature;
        private final Mac mac;

        public CryptoWrapper(@NonNullAnnotation Cipher cipher) {
            this.cipher = cipher;
            signature = null;
            mac = null;
        }

        public CryptoWrapper(@NonNullAnnotation Signature signature) {
            this.signature = signature;
            cipher = null;
            mac = null;
        }

        public CryptoWrapper(@NonNullAnnotation Mac mac) {
            this.mac = mac;
            cipher = null;
            signature = null;
        }

        @Nullable
        public Cipher getCipher() {
            return cipher;
        }

        @Nullable
        public Mac getMac() {
            return mac;
        }

        @Nullable
        public Signature getSignature() {
            return signature;
        }
    }

    /**
     * Wrapper for {@link android.hardware.fingerprint.FingerprintManager.AuthenticationCallback}.
     */
    public abstract static class AuthenticationCallback {
        /**
         * Called when an unrecoverable error has been encountered and the operation is complete.
         * No further callbacks will be made on this object.
         *
         * @param errMsgId  errMsgId, an integer identifying the error message
         * @param errString errString, a human-readable error string that can be shown in UI
         */
        public void notifyError(int errMsgId, CharSequence errString) {

        }

        /**
         * Called when a recoverable error has been encountered during authentication. The help
         * string is provided to give the user guidance for what went wrong.
         *
         * @param helpMsgId helpMsgId, an integer identifying the error message
         * @param helpString helpString, a human-readable string that can be shown in UI
         */
        public void notifyHelp(int helpMsgId, CharSequence helpString) {

        }

        /**
         * Called when a fingerprint is recognized.
         *
         * @param result An object containing authentication-related data.
         */
        public void notifySucceeded(AuthenticationResult result) {

        }

        /**
         * Called when a fingerprint is valid but not recognized.
         */
        public void notifyFailed() {

        }
    }

    /**
     * Autentica con l'impronta digitale.
     */
    @RequiresPermission("android.permission.USE_FINGERPRINT")
    public void authenticate(@Nullable CryptoWrapper wrapper, int flags,
                             @Nullable androidx.core.os.CancellationSignal controller,
                             @NonNullAnnotation AuthenticationCallback callback,
                             @Nullable Handler handler) {
        // Below API 23, or when there is no manager, this returns silently and the callback is
        // never invoked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final FingerprintManager manager = getFingerprintManager(context);
            if (manager != null) {
                // The controller's signal must be an android.os.CancellationSignal, or this cast
                // throws.
                final CancellationSignal signal = controller == null
                        ? null
                        : (CancellationSignal) controller.getCancellationSignalObject();
                // When the wrapper is null or empty, authentication runs without a crypto object.
                manager.authenticate(
                        unwrapCryptoObject(wrapper), signal, flags, wrapCallback(callback), handler);
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static CryptoWrapper wrapCryptoObject(FingerprintManager.CryptoObject object) {
        // The check order is cipher, then signature, then mac; unwrapCryptoObject uses the same
        // order. Null is returned when the object is null or carries none of them.
        if (object == null) {
            return null;
        } else if (object.getCipher() != null) {
            return new CryptoWrapper(object.getCipher());
        } else if (object.getSignature() != null) {
            return new CryptoWrapper(object.getSignature());
        } else if ((object.getMac() != null)) {
            return new CryptoWrapper(object.getMac());
        } else {
            return null;
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private static FingerprintManager.CryptoObject unwrapCryptoObject(CryptoWrapper wrapper) {
        if (wrapper == null) {
            return null;
        } else if (wrapper.getCipher() != null) {
            return new FingerprintManager.CryptoObject(wrapper.getCipher());
        } else if (wrapper.getSignature() != null) {
            return new FingerprintManager.CryptoObject(wrapper.getSignature());
        } else if (wrapper.getMac() != null) {
            return new FingerprintManager.CryptoObject(wrapper.getMac());
        } else {
            return null;
        }
    }

    /**
     * Each platform callback is forwarded to the matching notify method. callback must be non-null
     * or the first event throws.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private static FingerprintManager.AuthenticationCallback wrapCallback(
            final AuthenticationCallback callback) {
        return new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                callback.notifyError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.notifyHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // A successful result may carry no crypto object. In that case the wrapper inside
                // the result is null.
                AuthenticationResult wrappedResult =
                        new AuthenticationResult(wrapCryptoObject(result.getCryptoObject()));
                callback.notifySucceeded(wrappedResult);
            }

            @Override
            public void onAuthenticationFailed() {
                callback.notifyFailed();
            }
        };
    }

    /**
     * Controlla se l'impronta digitale è supportata e un hardware è disponibile.
     */
    @RequiresPermission("android.permission.USE_FINGERPRINT")
    public boolean isHardwareAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager manager = getFingerprintManager(context);
            // Returns false below API 23, or when the platform reports no fingerprint support.
            return manager != null && manager.isHardwareDetected();
        }

        return false;
    }

    /**
     * Controlla se l'impronta digitale è supportato e le impronte digitali registrare.
     */
    @RequiresPermission("android.permission.USE_FINGERPRINT")
    public boolean hasEnrolledFingerprints() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager manager = getFingerprintManager(context);
            // Returns false below API 23, or when no manager is available.
            return manager != null && manager.hasEnrolledFingerprints();
        }

        return false;
    }
}
