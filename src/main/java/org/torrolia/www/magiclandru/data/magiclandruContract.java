/*
 * Holds the string names of four database tables and their columns as constants, so code that
 * builds queries can share one spelling instead of repeating literals. The nested class implements
 * BaseColumns, which brings in the standard _ID key column. All column names sit in that one class
 * beside every table name, so nothing here says which columns belong to which table.
 */
package org.torrolia.www.magiclandru.data;

import android.provider.BaseColumns;

/**
 * Each table name and each column name can be declared here
 */

public final class magiclandruContract {

    /**
     * The private constructor stops the outer class from being instantiated, so it serves only as
     * a namespace for the nested class.
     */
    private magiclandruContract() {
    }

    public static final class magiclandru implements BaseColumns {

        //Table name
        public final static String TABLE_NAME = "magiclandru_v1";
        public final static String TABLE_NAME_2 = "magiclandru_v2";
        public final static String TABLE_NAME_3 = "magiclandru_v3";
        public final static String TABLE_NAME_4 = "magiclandru_v4";

        //columns
        public final static String _ID = BaseColumns._ID;
        public final static String COLUMN_TITLE = "title";
        public final static String COLUMN_TYPE = "type";
        public final static String COLUMN_YOUTUBEURL = "youtubeurl";
        public final static String COLUMN_AUDIO_EXIST = "audioexist";
        public final static String COLUMN_READING_FINISHED = "readingfinished";
        public final static String COLUMN_LISTENING_FINISHED = "listeningfinished";
        public final static String COLUMN_BOOKMARK = "bookmark";

        public final static String COLUMN_AUTHOR = "author";
        public final static String COLUMN_LENGTH = "length";
        public final static String COLUMN_DESCRIPTION = "description";
        public final static String COLUMN_IMAGEURL = "imageurl";
        public final static String COLUMN_LANGUAGE = "language";
        public final static String COLUMN_CURRENTAUDIOPOS = "currentaudiopos";
        public final static String COLUMN_CURRENTTXTPOS = "currenttxtpos";
        public final static String COLUMN_PAGES = "pages";
        public final static String COLUMN_AUDIO_PARTS = "audioparts";
        public final static String COLUMN_COUNTRY = "country";
        public final static String COLUMN_FILEURL = "fileurl";

        public final static String COLUMN_GLOBAL_PART = "globalpart";
        public final static String COLUMN_TRANSLATED_TEXT = "translatedtext";

    }
}
