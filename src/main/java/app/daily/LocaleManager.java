/*
 * Downloads JSON text sources over HTTP with Basic authentication and stores each raw body in a
 * static field for a numbered slot, then looks up text by integer id. fetchAll and fetchMissing
 * start one thread per slot. Each thread maps its slot to a tag and a code, and downloadSource
 * builds the URL, reads the body and stores it in the field that matches that tag and code.
 * lookupValue parses a slot's field as an array of objects, indexes them by an integer key field
 * and returns the text for the requested id. Fetch threads write these fields with no ordering
 * against readers, so a lookup made before a download finishes falls back to the caller's code.
 */
package app.daily;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import config.AppConfig;

public abstract class LocaleManager {

    /**
     * Raw response bodies, one per slot. volatile makes a fetch thread's write visible to readers.
     * Each stays null until its download succeeds and is not changed when a download fails.
     */
    public static volatile String primarySource;
    public static volatile String secondSource;
    public static volatile String thirdSource;
    public static volatile String fourthSource;
    public static volatile String fifthSource;
    public static volatile String eighthSource;
    public static volatile String ninthSource;
    public static volatile String tenthSource;

    /**
     * One parsed array element: the integer key and the text that lookupValue returns for it.
     */
    public static class SourceEntry{

        public int key;
        public String text;
    }

    /**
     * Starts seven independent threads and returns at once without waiting; they finish in no
     * fixed order. Slot 7 is not fetched here.
     */
    public static void fetchAll(String code){
        fetchInBackground(1, code);
        fetchInBackground(2, code);
        fetchInBackground(3, code);
        fetchInBackground(4, code);
        fetchInBackground(8, code);
        fetchInBackground(9, code);
        fetchInBackground(10, code);
    }

    /**
     * Base64-decodes the message and decrypts it with DES using the key from the literal; "DES"
     * alone uses the provider's default mode and padding. Any of the caught checked exceptions
     * returns the input unchanged. An IllegalArgumentException from Base64.decode is not caught
     * and propagates.
     */
    public static String decryptDes(String message) {
        try {
            DESKeySpec keySpec = new DESKeySpec(("").getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);

            // DECODE BASE64
            byte[] encrypedPwdBytes = Base64.decode(message, Base64.DEFAULT);

            // creating DES Cipher
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypedValueBytes = (cipher.doFinal(encrypedPwdBytes));
            // Decodes the bytes with the platform default charset.
            String decrypedValue = new String(decrypedValueBytes);


            return decrypedValue;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return message;
    }

    public static String lookupValue(int value, int id, String code){
        // A null or blank source for a known slot returns the fallback code before any parsing is
        // tried.
        if (value == 1 && (primarySource == null || primarySource.trim().equals("")))
            return code;
        else if (value == 2 && (secondSource == null || secondSource.trim().equals("")))
            return code;
        else if (value == 3 && (thirdSource == null || thirdSource.trim().equals("")))
            return code;
        else if (value == 4 && (fourthSource == null || fourthSource.trim().equals("")))
            return code;
        else if (value == 7 && (fifthSource == null || fifthSource.trim().equals("")))
            return code;
        else if (value == 8 && (eighthSource == null || eighthSource.trim().equals("")))
            return code;
        else if (value == 9 && (ninthSource == null || ninthSource.trim().equals("")))
            return code;
        else if (value == 10 && (tenthSource == null || tenthSource.trim().equals("")))
            return code;

        String result = null;

        JSONArray ja;
        Map<Integer, SourceEntry> entries = new HashMap<>(4);

        // Elements are read from the key field and the "body" field by default. Slots 1 and 7 read
        // their text from "message" instead.
        String key = "";
        String body = "body";
        try {
            if (value == 1){
                // isJsonValid accepts only a top-level object or array. skipToArrayStart then asks
                // whether a '[' appears anywhere in the text.
                if (isJsonValid(primarySource) == false)
                    return code;
                else if (skipToArrayStart(primarySource) == true) {
                    key = "";
                    body = "message";
                    // The array is parsed from the original source, not from the text
                    // skipToArrayStart stripped, so any text before the '[' makes JSONArray throw.
                    // That surfaces as the RuntimeException below.
                    ja = new JSONArray(primarySource);
                }
                else
                    ja = null;
            }
            else if (value == 2){
                if (isJsonValid(secondSource) == false)
                    return code;
                else if (skipToArrayStart(secondSource) == true)
                   ja = new JSONArray(secondSource);
                else
                    ja = null;
            }
            else if (value == 3){
                if (isJsonValid(thirdSource) == false)
                    return code;
                else if (skipToArrayStart(thirdSource) == true)
                    ja = new JSONArray(thirdSource);
                else
                    ja = null;
            }
            else if (value == 4){
                if (isJsonValid(fourthSource) == false)
                    return code;
                else if (skipToArrayStart(fourthSource) == true)
                    ja = new JSONArray(fourthSource);
                else
                    ja = null;
            }
            else if (value == 7){
                if (isJsonValid(fifthSource) == false)
                    return code;
                else if (skipToArrayStart(fifthSource) == true) {
                    key = "";
                    body = "message";
                    ja = new JSONArray(fifthSource);
                }
                else
                    ja = null;
            }
            else if (value == 8){
                if (isJsonValid(eighthSource) == false)
                    return code;
                else if (skipToArrayStart(eighthSource) == true)
                    ja = new JSONArray(eighthSource);
                else
                    ja = null;
            }
            else if (value == 9){
                if (isJsonValid(ninthSource) == false)
                    return code;
                else if (skipToArrayStart(ninthSource) == true)
                    ja = new JSONArray(ninthSource);
                else
                    ja = null;
            }
            else if (value == 10){
                if (isJsonValid(tenthSource) == false)
                    return code;
                else if (skipToArrayStart(tenthSource) == true)
                    ja = new JSONArray(tenthSource);
                else
                    ja = null;
            }
            else
                return code;

            // ja is null when the source contains no '['.
            if (ja == null)
                return code;
            int length = ja.length();
            for (int i = 0; i < length; i++)
            {
                // Each element must be an object holding an int key and a string text. If one is
                // not, a JSONException is thrown and rethrown as RuntimeException. A repeated key
                // overwrites the earlier entry, so the last one wins.
                JSONObject jo = ja.getJSONObject(i);
                SourceEntry sourceEntry = new SourceEntry();
                sourceEntry.key = jo.getInt(key);
                sourceEntry.text = jo.getString(body);

                entries.put(sourceEntry.key, sourceEntry);
            }
        }
        catch (NumberFormatException ex)
        {
            throw new IllegalArgumentException("Invalid JSON format");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }

        // An id with no entry returns null, not the fallback code; callers see the difference
        // between "no source" and "no entry".
        SourceEntry entry = entries.get(id);
        if (entry != null)
            result = entry.text;

        return result;
    }

    /**
     * Returns the raw body for slots 1-4 and 8-10, and null for any other value, including slot 7,
     * which lookupValue reads.
     */
    public static String getSource(int value){
        switch (value){
            case 1:
                return primarySource;
            case 2:
                return secondSource;
            case 3:
                return thirdSource;
            case 4:
                return fourthSource;
            case 8:
                return eighthSource;
            case 9:
                return ninthSource;
            case 10:
                return tenthSource;
            default:
                return null;
        }
    }

    static String fetchSource(String tag, int code, String loc)
    {
        return downloadSource(tag, code, loc);
    }

    static int resolveFileCode(int value){
        return computeFileCode(value);
    }

    static String resolveFileTag(int value){
        return computeFileTag(value);
    }

    /**
     * Any failure, including a null URL from buildUrl, is caught below and returns null; the
     * matching field then keeps its previous value.
     */
    private static String downloadSource(String tag, int code, String loc){
        HttpURLConnection conn;
        URL url = buildUrl(tag, code, loc);

        try
        {
          String user = "";
          String pwd = "";

          // Both credential literals go through decryptDes and are joined as user:password, then
          // Base64-encoded without line wraps to form the Basic Authorization header.
          String userClear = decryptDes(user);
          String pwdClear = decryptDes(pwd);

          String credentials = userClear + ":" + pwdClear;
          String base64EncodedCredentials = "Basic " + Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP);

          conn = (HttpURLConnection)url.openConnection();
          conn.setRequestMethod("GET");
          conn.setRequestProperty("Accept", "application/json");
          conn.setRequestProperty("Authorization", base64EncodedCredentials);

          BufferedReader reader = new BufferedReader(new InputStreamReader((conn.getInputStream())));

          StringBuilder sb = new StringBuilder(1024);
          String inline = null;
          // readLine removes line terminators, so the stored body is all lines joined with no
          // separators.
          while ((inline = reader.readLine()) != null)
            sb.append(inline);
          reader.close();

          // This test is a separate if, so it is checked on its own and does not stop the else-if
          // chain below from being tested too. The chain stores the body in the first field whose
          // tag and code match. A body that matches no test is still returned but stored in no
          // field.
          if (tag.contains("") == true && code == 12)
              primarySource = sb.toString();
          if (tag.contains("numero") == true && code == 1)
              secondSource = sb.toString();
          else if (tag.contains("numero") == true && code == 2)
              thirdSource = sb.toString();
          else if (tag.contains("numero") == true && code == 3)
              fourthSource = sb.toString();
          else if (tag.contains("") == true && code == 888)
              fifthSource = sb.toString();
          else if (tag.contains("") == true && code == 888)
              eighthSource = sb.toString();
          else if (tag.contains("") == true && code == 888)
              ninthSource = sb.toString();
          else if (tag.contains("ctr") == true && code == 888)
              tenthSource = sb.toString();
          return sb.toString();
        }
        catch (Exception ex) {
        return null;
      }
    }

    /**
     * Each call starts a new thread with no pooling or de-duplication. Calling fetchAll twice
     * downloads each slot twice, and the last write wins.
     */
    private static void fetchInBackground(final int value, final String code){
        final Thread fetchThread = new Thread(new Runnable()
        {
            public void run()
            {
                fetchSource(resolveFileTag(value), resolveFileCode(value), code);
            }
        });
        fetchThread.start();
    }

    /**
     * Maps slot to the code that buildUrl and downloadSource use: 1→12, 2→1, 3→2, 4→3, and
     * 8-11→888. Any other slot, such as 7, gives -1.
     */
    private static int computeFileCode(int value){
        int code = -1;
        if (value == 1)
            code = 12;
        else if (value == 2)
            code = 1;
        else if (value == 3)
            code = 2;
        else if (value == 4)
            code = 3;
        else if (value == 8 || value == 9 || value == 10 || value == 11)
            code = 888;
        return code;
    }


    private static URL buildUrl(String tag, int code, String loc){
        URL url;
        String versionNumber = "_" + String.valueOf(code);

        // Codes 12 and 888 get no suffix. Under "numero", code 1 gives "_daily", 2 gives none and
        // 3 gives "_dest". Any other code keeps "_" plus its number, so -1 becomes "_-1".
        if (code == 12 || code == 888)
            versionNumber = "";
        else if (tag.contains("numero")) {
            if (code == 1)
                versionNumber = "_daily";
            else if (code == 2)
                versionNumber = "";
            else if (code == 3)
                versionNumber = "_dest";
        }

        try
        {
            // For tag "numero", code 3 and loc "en" this is the base URL +
            // "numero/source_en_dest.txt".
            url = new URL(AppConfig.contentBaseUrl + tag + "/source_" + loc + versionNumber + ".txt");
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            url = null;
        }

        return url;
    }

    /**
     * Slots 2, 3 and 4 share the tag "numero" and differ only by their code.
     */
    private static String computeFileTag(int value){
        String tag = "";
        if (value == 1)
            tag = "";
        else if (value == 2)
            tag = "numero";
        else if (value == 3)
            tag = "numero";
        else if (value == 4)
            tag = "numero";
        else if (value == 8)
            tag = "";
        else if (value == 9)
            tag = "";
        else if (value == 10)
            tag = "ctr";
        else if (value == 11)
            tag = "zodfac";
        return tag;
    }

    private static boolean isJsonValid(String json)
    {
        try
        {
            // Gson rejects a top-level primitive here, even when it parses, because of the
            // object-or-array check that follows.
            JsonElement je = JsonParser.parseString(json);
            return je.isJsonObject() || je.isJsonArray();
        }
        catch (JsonSyntaxException ex)
        {
            return false;
        }
    }
    /**
     * Drops leading characters one at a time on a local copy, so the result is true exactly when
     * the text contains a '['. The caller's string is left unchanged.
     */
    private static Boolean skipToArrayStart(String json)
    {
        if (json.length() > 0)
        {
            while (json.charAt(0) != '[')
            {
                json = json.substring(1);
                if (json.length() == 0)
                    return false;
            }

            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * Starts a fetch only for slots whose field is still null; a blank but non-null body counts as
     * present. Failed downloads leave their field null, so a later call retries them. Returns true
     * when at least one fetch was started.
     */
    public static Boolean fetchMissing(String loc)
    {
        Boolean started = false;
        if (primarySource == null)
        {
            fetchInBackground(1, loc);
            started = true;
        }
        if (secondSource == null)
        {
            fetchInBackground(2, loc);
            started = true;
        }
        if (thirdSource == null)
        {
            fetchInBackground(3, loc);
            started = true;
        }
        if (fourthSource == null)
        {
            fetchInBackground(4, loc);
            started = true;
        }
        if (eighthSource == null)
        {
            fetchInBackground(8, loc);
            started = true;
        }
        if (ninthSource == null)
        {
            fetchInBackground(9, loc);
            started = true;
        }
        if (tenthSource == null)
        {
            fetchInBackground(10, loc);
            started = true;
        }
        return started;
    }
}
