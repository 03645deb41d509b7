/*
 * Names each stored setting and maps it to the string used as its key in SettingStore's preference
 * file.
 */
package com.belriria.util;

public enum SettingKey {
    SCHOOL_CODE("SCCOHDDFEOL"),//学校代码
    SCHOOL_NAME("SCODFLKJSDIEHG"),//学校名称
    COLLEGE_CODE("SSDFNKSJESFFEOL"),//学院代码
    COLLEGE_NAME("SCJADKFNPWSDKFJBGYG"),//学院名称
    EMAIL("ESDFLKM"),//邮箱
    IMEI("ISDFMDFEdffI"),
    VERSION("SDFVERSFJISDON"),
    FIRST_PICTURE("FSDFIsfpisdDFJKDF"),
    FIRST_PICTURE_STOP_TIME("FSDFIsfpisdDFJKDFSDFSFG"),
    IS_YAOYIYAO_OPEN("FSDFYAIYIADFF"),//摇一摇是否打开
    SHAKE_VALUE("UDIDFSDFSFSFRGLJF"),//摇一摇设置值
    UID("UDISDLJF"),
    HAS_CLICK_TOPBAR_REPPOINT("AS_CIK_TAR_RINT"),
    HAS_CLICK_TOOLBAR_REPPOINT("AS_CISFK_SDFTAR_RISDFNT"),
    SHAKE_CATCH_PICTURE("SJFHKFJHFEUOTLG")
    ;

    private String value;

    public String getValue() {
        return value;
    }

    /**
     * The string, not the constant name, is what gets persisted, so changing a value orphans data
     * already saved under the old string.
     */
    private SettingKey(String value) {
        this.value = value;
    }
}
