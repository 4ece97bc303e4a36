/*
 * Gson-mapped parameters for extracting an archive: the source path, the target directory, and
 * whether the source is deleted after success.
 */
package com.norrovex.game.plugin.system.model;

import com.google.gson.annotations.SerializedName;

public class UpZipParams {
    /**
     * 源文件地址
     */
    @SerializedName("sourceFilePath")
    public String sourceFilePath;
    /**
     * 解压路径
     */
    @SerializedName("unZipDirectory")
    public String unZipDirectory;
    /**
     * 解压成功是否删除源文件
     */
    @SerializedName("upZipDeleteSource")
    public boolean upZipDeleteSource;
}
