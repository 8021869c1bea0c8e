package com.dorvirel.presenter.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the book server (book/bookInfo.action) for an extraction code. Unlike the shop
 * server's wrappers it has errorCode ("0" on success) and errorMsg, and the book in data.
 * Gson fills fields by name, so each field is named after its JSON key.
 */
public class BookInfo {

    private DataBean data;
    private String errorCode;
    private String errorMsg;

    public DataBean getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Serializable: StudyTabFragment hands it to AudioDetailActivity through the Intent extras.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<BookAttachementsBean> bookAttachements;
        private String code;
        private String grade;
        private int id;
        private String language;
        private String name;
        private String piclinks;
        private String publisher;
        private String realISBN;
        private int term;

        public List<BookAttachementsBean> getBookAttachements() {
            return bookAttachements;
        }

        public String getCode() {
            return code;
        }

        public String getGrade() {
            return grade;
        }

        public int getId() {
            return id;
        }

        public String getLanguage() {
            return language;
        }

        public String getName() {
            return name;
        }

        public String getPiclinks() {
            return piclinks;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getRealISBN() {
            return realISBN;
        }

        public int getTerm() {
            return term;
        }

        /**
         * One audio file of the book; fileSize is in MB.
         */
        public static class BookAttachementsBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private int attID;
            private String attMD5;
            private String fileName;
            private String filePath;
            private double fileSize;
            private String fileSourceName;
            private String sourceFilePath;

            public int getAttID() {
                return attID;
            }

            public String getAttMD5() {
                return attMD5;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFilePath() {
                return filePath;
            }

            public double getFileSize() {
                return fileSize;
            }

            public String getFileSourceName() {
                return fileSourceName;
            }

            public String getSourceFilePath() {
                return sourceFilePath;
            }
        }
    }
}
