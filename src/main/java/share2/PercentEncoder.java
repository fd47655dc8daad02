package share2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Percent-encodes UTF-8 text: ASCII letters, digits and the given safe characters pass as they
 * are, a space becomes "+" when plusForSpace is set, every other byte becomes %XX (upper-case hex).
 */
public class PercentEncoder implements Encoder {
    /**
     * Upper-case digits, so 'é' (bytes C3 A9) becomes "%C3%A9".
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private final String safeChars;
    private final boolean plusForSpace;

    public PercentEncoder(String safeChars, boolean plusForSpace) {
        this.safeChars = safeChars;
        this.plusForSpace = plusForSpace;
    }

    @Override
    public String encode(String s) {
        // s.length() is only a starting size; each escape adds three characters per byte.
        StringBuilder sb = new StringBuilder(s.length());
        try {
            appendEncoded(sb).append(s);
        } catch (IOException e) {
            // StringBuilder never throws IOException, so this is never reached from encode.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** Returns an Appendable that writes the encoded form of what is appended to it into out. */
    @Override
    public Appendable appendEncoded(final Appendable out) {
        return new Appendable() {
            // A high surrogate waits for its low one, since the pair is one UTF-8 sequence:
            // U+1F600 becomes "%F0%9F%98%80".
            private char pendingHigh;

            @Override
            public Appendable append(CharSequence csq) throws IOException {
                return append(csq, 0, csq.length());
            }

            @Override
            public Appendable append(CharSequence csq, int start, int end) throws IOException {
                for (int i = start; i < end; i++) append(csq.charAt(i));
                return this;
            }

            @Override
            public Appendable append(char c) throws IOException {
                if (Character.isHighSurrogate(c)) {
                    pendingHigh = c;
                    return this;
                }
                String unit;
                if (pendingHigh != 0 && Character.isLowSurrogate(c)) {
                    unit = new String(new char[]{pendingHigh, c});
                } else {
                    unit = String.valueOf(c);
                }
                pendingHigh = 0;
                // Only a single char can be safe; a surrogate pair is always escaped.
                if (unit.length() == 1 && isSafe(c)) {
                    out.append(c);
                } else if (plusForSpace && c == ' ') {
                    out.append('+');
                } else {
                    for (byte b : unit.getBytes(StandardCharsets.UTF_8)) {
                        // b is signed; masking after the shift still yields the right hex digit
                        // for bytes above 0x7F.
                        out.append('%').append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
                    }
                }
                return this;
            }
        };
    }

    private boolean isSafe(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || safeChars.indexOf(c) >= 0;
    }
}
