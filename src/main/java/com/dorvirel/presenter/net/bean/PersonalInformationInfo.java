package com.dorvirel.presenter.net.bean;

/**
 * The user's profile.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class PersonalInformationInfo {

    private int code;
    private DatasBean datas;
    private String error;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public String getError() {
        return error;
    }

    public static class DatasBean {

        private AddressBean address;
        private String avatarurl;
        private String nickname;

        public AddressBean getAddress() {
            return address;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getNickname() {
            return nickname;
        }

        public static class AddressBean {

            private String province;
            private String city;
            private String area;

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
