package com.galnevex.risehill.bean;

/**
 * Plain holder with no validation. Kind, Platform, Status and Weight are stored as given, and the
 * times stay raw strings. Unlike Article and Bulletin it is not Comparable, so any ordering by
 * Weight has to be done by the caller.
 */
public class BannerBean {
    /**
     * 标识
     */
    private int Id;

    /**
     * 标题
     */
    private String Title;

    /**
     * 描述
     */
    private String Description;

    /**
     * 图片网址
     */
    private String ImageUrl;

    /**
     * 目标链接
     */
    private String TargetLink;

    /**
     * 值
     */
    private String Content;

    /**
     * 权重
     */
    private int Weight;

    /**
     * 类型
     */
    private int Kind;

    /**
     * 平台标识
     */
    private int Platform;

    /**
     * 状态
     */
    private int Status;

    /**
     * 创建者标识
     */
    private int CreatorId;

    /**
     * 创建时间
     */
    private String CreateTime;

    /**
     * 修改者标识
     */
    private int ModifierId;

    /**
     * 修改时间
     */
    private String UpdateTime;

    /// <summary>
    /// 标识
    /// </summary>
    public  int getId() {
        return Id;
    }
    /// <summary>
    /// 标识
    /// </summary>
    public void setId(int value) {
        Id = value;
    }

    /// <summary>
    /// 标题
    /// </summary>
    public  String getTitle() {
        return Title;
    }
    /// <summary>
    /// 标题
    /// </summary>
    public void setTitle(String value) {
        Title = value;
    }

    /// <summary>
    /// 描述
    /// </summary>
    public  String getDescription() {
        return Description;
    }
    /// <summary>
    /// 描述
    /// </summary>
    public void setDescription(String value) {
        Description = value;
    }

    /// <summary>
    /// 图片网址
    /// </summary>
    public  String getImageUrl() {
        return ImageUrl;
    }
    /// <summary>
    /// 图片网址
    /// </summary>
    public void setImageUrl(String value) {
        ImageUrl = value;
    }

    /// <summary>
    /// 目标链接
    /// </summary>
    public  String getTargetLink() {
        return TargetLink;
    }
    /// <summary>
    /// 目标链接
    /// </summary>
    public void setTargetLink(String value) {
        TargetLink = value;
    }

    /// <summary>
    /// 值
    /// </summary>
    public  String getContent() {
        return Content;
    }
    /// <summary>
    /// 值
    /// </summary>
    public void setContent(String value) {
        Content = value;
    }

    /// <summary>
    /// 权重
    /// </summary>
    public  int getWeight() {
        return Weight;
    }
    /// <summary>
    /// 权重
    /// </summary>
    public void setWeight(int value) {
        Weight = value;
    }

    /// <summary>
    /// 类型
    /// </summary>
    public  int getKind() {
        return Kind;
    }
    /// <summary>
    /// 类型
    /// </summary>
    public void setKind(int value) {
        Kind = value;
    }

    /// <summary>
    /// 平台标识
    /// </summary>
    public  int getPlatform() {
        return Platform;
    }
    /// <summary>
    /// 平台标识
    /// </summary>
    public void setPlatform(int value) {
        Platform = value;
    }

    /// <summary>
    /// 状态
    /// </summary>
    public  int getStatus() {
        return Status;
    }
    /// <summary>
    /// 状态
    /// </summary>
    public void setStatus(int value) {
        Status = value;
    }

    /// <summary>
    /// 创建者标识
    /// </summary>
    public  int getCreatorId() {
        return CreatorId;
    }
    /// <summary>
    /// 创建者标识
    /// </summary>
    public void setCreatorId(int value) {
        CreatorId = value;
    }

    /// <summary>
    /// 创建时间
    /// </summary>
    public  String getCreateTime() {
        return CreateTime;
    }
    /// <summary>
    /// 创建时间
    /// </summary>
    public void setCreateTime(String value) {
        CreateTime = value;
    }

    /// <summary>
    /// 修改者标识
    /// </summary>
    public  int getModifierId() {
        return ModifierId;
    }
    /// <summary>
    /// 修改者标识
    /// </summary>
    public void setModifierId(int value) {
        ModifierId = value;
    }

    /// <summary>
    /// 修改时间
    /// </summary>
    public  String getUpdateTime() {
        return UpdateTime;
    }
    /// <summary>
    /// 修改时间
    /// </summary>
    public void setUpdateTime(String value) {
        UpdateTime = value;
    }


}
