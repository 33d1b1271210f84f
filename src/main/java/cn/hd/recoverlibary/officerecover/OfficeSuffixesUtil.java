/*
 * Classifies a file name or path by its ending against fixed extension lists, matching only a dot
 * followed by an exact lowercase extension.
 */
package cn.hd.recoverlibary.officerecover;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class OfficeSuffixesUtil {

    public static final String[] WORD_TYPES = new String[]{"doc", "docx", "docm", "dotx", "dotm","wps"};
    /**
     * wps appears in the Word, Excel and PowerPoint lists, so a ".wps" name passes all three
     * checks.
     */
    public static final String[] EXCEL_TYPES = new String[]{"xls", "xlsx", "xlsm", "xltx", "xltm", "xlsb", "xlam","wps"};
    public static final String[] POWERPOINT_TYPES = new String[]{"ppt", "pptx", "pptm", "ppsx", "potx","potm", "ppam","wps"};
    public static final String[] AUDIO_TYPES = new String[]{"mp3", "wav", "wma", "amr", "m4a"};
    public static final String[] VIDEO_TYPES = new String[]{"mp4", "avi", "mpg", "mov", "wmv", "3gp"};

    public static boolean isWordType(@NonNull String suffixes) {
        return isType( suffixes,WORD_TYPES);
    }

    public static boolean isExcelType(@NonNull String suffixes) {
        return isType( suffixes,EXCEL_TYPES);
    }

    public static boolean isPowerPointType(@NonNull String suffixes) {
        return isType( suffixes,POWERPOINT_TYPES);
    }

    /**
     * Covers only the Word, Excel and PowerPoint lists; video and audio names return false here.
     */
    public static boolean isOfficeFile( @NonNull String suffixes) {
        return isWordType(suffixes) || isExcelType(suffixes) || isPowerPointType(suffixes);
    }

    public static boolean isVideoType(@NonNull String suffixes)
    {
        return isType(suffixes,VIDEO_TYPES);
    }

    public static boolean isAudioType(@NonNull String suffixes)
    {
        return isType(suffixes,AUDIO_TYPES);
    }

    /**
     * Returns false for an empty string; otherwise it stops at the first matching extension.
     */
    private static boolean isType(@NonNull String suffixes, @NonNull String[] officeTypes) {
        boolean result = false;
        if (!TextUtils.isEmpty(suffixes)) {
            for (String suffix : officeTypes) {
                // The match is case-sensitive: "a.docx" matches "docx" but "a.DOCX" does not, and
                // a bare "docx" with no dot does not match either.
                if (suffixes.endsWith(".".concat(suffix))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
