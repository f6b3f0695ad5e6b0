/*
 * Base for direction heuristics: isRtl checks its arguments, lets the object held in lock decide
 * and otherwise falls back to defaultIsRtl. The same lock object guards the lazy creation of one
 * static MD5 digest shared by all instances.
 */
package app.text.bidi;

import androidx.lifecycle.LifecycleObserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class TextDirectionHeuristic2 {
    public static MessageDigest md5Digest;

    public abstract boolean defaultIsRtl();

    public abstract byte[] computeHash(String str);

    public abstract void addObserver(LifecycleObserver observer);

    public abstract void removeObserver(LifecycleObserver observer);

    // Either the digest lock or the direction check used by isRtl
    public Object lock;

    public TextDirectionHeuristic2(DirectionLock lock) {
        this.lock = lock;
    }

    public TextDirectionHeuristic2() {
        lock = new Object();
    }

    // Returns the shared MD5 digest, creating it on first use
    public MessageDigest getMd5Digest() {
        synchronized (lock) {
            if (md5Digest == null) {
                for (int i = 0; i < 2; i++) {
                    // If MD5 is unavailable the exception is swallowed, md5Digest stays null and
                    // null is returned.
                    try {
                        md5Digest = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException e) {

                    }
                }
                return md5Digest;
            }


            return md5Digest;
        }
    }


    public boolean isRtl(CharSequence str, int length) {
        // length must lie within 0..str.length(); "abc" with length 4 is rejected.
        if (str == null || length < 0 || str.length() - length < 0) {
            throw new IllegalArgumentException();
        }

        DirectionCheck directionCheck = (DirectionCheck) lock;

        // A null lock, as the fixed LTR and RTL heuristics have, returns the fixed answer.
        if (directionCheck == null) {
            return defaultIsRtl();
        }
        // A check result of 0 means right-to-left, 1 means left-to-right, and any other value
        // falls back to defaultIsRtl.
        switch (directionCheck.check(str, length)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return defaultIsRtl();
        }
    }

    /**
     * Leaves lock null, so isRtl returns defaultIsRtl.
     */
    public TextDirectionHeuristic2(int kind) {
    }
}
