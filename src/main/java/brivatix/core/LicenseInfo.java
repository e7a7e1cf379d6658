package brivatix.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.runtime.core.LicenseCheckException;

/**
 * The content of a licence: a JSON object whose "payload" object is covered by "signature"
 * (Base64). The payload names the licence ("id"), the app ids it is good for ("app_ids"), the
 * features it grants ("features"), "expires_at" (ms, 0 = never) and "watermark". A LicenseInfo
 * holds what was read; only LicenseValidator decides whether it counts.
 */
public class LicenseInfo {
    /** The licence asks for the watermark layer (SdkHelper.isLicensed); true without a licence. */
    public boolean licensed = true;
    public boolean skipEditCount = false;
    public boolean trialExpired = false;
    public Feature[] features = new Feature[0];
    public String licenseId = null;
    /** The signed payload exactly as it stands in the licence text. */
    public String licenseData = null;
    public String signature = null;
    public String[] appIds = new String[0];

    /**
     * No licence given: nothing granted, nothing signed.
     */
    public LicenseInfo() {
    }

    /**
     * A licence read from the app's assets at path.
     */
    public LicenseInfo(String path) throws IOException, LicenseCheckException {
        this(readAsset(path), true);
    }

    /**
     * A licence given as text (e.g. a string resource).
     */
    public LicenseInfo(String raw, boolean parse) throws LicenseCheckException {
        if (!parse) {
            return;
        }
        try {
            JSONObject license = new JSONObject(raw);
            JSONObject payload = license.getJSONObject("payload");
            licenseData = payload.toString();
            int start = raw.indexOf("\"payload\"");
            if (start >= 0) {
                // keep the payload's own bytes: the signature covers them, not a re-serialisation
                int open = raw.indexOf('{', start);
                int end = matchingBrace(raw, open);
                if (open >= 0 && end > open) {
                    licenseData = raw.substring(open, end + 1);
                }
            }
            signature = license.optString("signature", null);
            licenseId = payload.optString("id", null);
            licensed = payload.optBoolean("watermark", true);
            skipEditCount = payload.optBoolean("skip_edit_count", false);
            long expiresAt = payload.optLong("expires_at", 0L);
            trialExpired = expiresAt != 0L && expiresAt < System.currentTimeMillis();
            JSONArray ids = payload.optJSONArray("app_ids");
            appIds = new String[ids == null ? 0 : ids.length()];
            for (int i = 0; i < appIds.length; i++) {
                appIds[i] = ids.getString(i);
            }
            JSONArray names = payload.optJSONArray("features");
            ArrayList<Feature> granted = new ArrayList<>();
            for (int i = 0; names != null && i < names.length(); i++) {
                try {
                    granted.add(Feature.valueOf(names.getString(i).toUpperCase(java.util.Locale.ROOT)));
                } catch (IllegalArgumentException unknown) {
                    // a feature of another SDK version: not granted here
                }
            }
            features = granted.toArray(new Feature[0]);
        } catch (JSONException e) {
            throw new LicenseCheckException("The licence could not be read: " + e.getMessage());
        }
    }

    static int matchingBrace(String s, int open) {
        int depth = 0;
        boolean inString = false;
        for (int i = open; open >= 0 && i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    static String readAsset(String path) throws IOException {
        try (InputStream in = SdkHelper.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
