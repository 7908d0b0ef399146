package com.galnevex.risehill.bean;

import android.support.annotation.NonNull;

/**
 * Sorting a list of articles puts the latest PublishDate first. The ordering looks only at
 * PublishDate, and equals is not overridden. Two different articles with the same date therefore
 * compare as 0, and a TreeSet or TreeMap keyed on Article keeps only one of them. A stable sort
 * such as Collections.sort keeps such articles in their input order.
 */
public class Article implements Comparable<Article> {
    /// <summary>
    /// 标识
    /// </summary>
    private int Id;

    /// <summary>
    /// 类型标识
    /// </summary>
    private int TypeId;

    /// <summary>
    /// 标题
    /// </summary>
    private String Title;

    /// <summary>
    /// 关键字
    /// </summary>
    private String MetaKeyWords;

    /// <summary>
    /// 描述
    /// </summary>
    private String MetaDescription;

    /// <summary>
    /// 题目
    /// </summary>
    private String Subject;

    /// <summary>
    /// 摘要
    /// </summary>
    private String Summary;

    /// <summary>
    /// 内容
    /// </summary>
    private String Content;

    /// <summary>
    /// 封面缩略图Url
    /// </summary>
    private String ImageThumbUrl;

    /// <summary>
    /// 封面图片Url
    /// </summary>
    private String ImageUrl;

    /// <summary>
    /// 文章类别
    /// </summary>
    private int Kind;

    /// <summary>
    /// 状态
    /// </summary>
    private int Status;

    /// <summary>
    /// 是否发布
    /// </summary>
    private boolean IsPublish;

    /// <summary>
    /// 发布时间
    /// </summary>
    private String PublishDate;

    /// <summary>
    /// 版式
    /// </summary>
    private int ArticleLayout;

    /// <summary>
    /// 创建者标识
    /// </summary>
    private int CreatorId;

    /**
     * CreatorName and TypeName have no description above. Nothing here ties them to CreatorId or
     * TypeId.
     */
    private String CreatorName;

    /// <summary>
    /// 创建时间
    /// </summary>
    private String CreateTime;

    /// <summary>
    /// 修改者标识
    /// </summary>
    private int ModifierId;

    /// <summary>
    /// 修改时间
    /// </summary>
    private String UpdateTime;

    private String TypeName;
    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        this.TypeName = typeName;
    }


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
    /// 类型标识
    /// </summary>
    public  int getTypeId() {
        return TypeId;
    }
    /// <summary>
    /// 类型标识
    /// </summary>
    public void setTypeId(int value) {
        TypeId = value;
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
    /// 关键字
    /// </summary>
    public  String getMetaKeyWords() {
        return MetaKeyWords;
    }
    /// <summary>
    /// 关键字
    /// </summary>
    public void setMetaKeyWords(String value) {
        MetaKeyWords = value;
    }

    /// <summary>
    /// 描述
    /// </summary>
    public  String getMetaDescription() {
        return MetaDescription;
    }
    /// <summary>
    /// 描述
    /// </summary>
    public void setMetaDescription(String value) {
        MetaDescription = value;
    }

    /// <summary>
    /// 题目
    /// </summary>
    public  String getSubject() {
        return Subject;
    }
    /// <summary>
    /// 题目
    /// </summary>
    public void setSubject(String value) {
        Subject = value;
    }

    /// <summary>
    /// 摘要
    /// </summary>
    public  String getSummary() {
        return Summary;
    }
    /// <summary>
    /// 摘要
    /// </summary>
    public void setSummary(String value) {
        Summary = value;
    }

    /// <summary>
    /// 内容
    /// </summary>
    public  String getContent() {
        return Content;
    }
    /// <summary>
    /// 内容
    /// </summary>
    public void setContent(String value) {
        Content = value;
    }

    /// <summary>
    /// 封面缩略图Url
    /// </summary>
    public  String getImageThumbUrl() {
        return ImageThumbUrl;
    }
    /// <summary>
    /// 封面缩略图Url
    /// </summary>
    public void setImageThumbUrl(String value) {
        ImageThumbUrl = value;
    }

    /// <summary>
    /// 封面图片Url
    /// </summary>
    public  String getImageUrl() {
        return ImageUrl;
    }
    /// <summary>
    /// 封面图片Url
    /// </summary>
    public void setImageUrl(String value) {
        ImageUrl = value;
    }

    /// <summary>
    /// 文章类别
    /// </summary>
    public  int getKind() {
        return Kind;
    }
    /// <summary>
    /// 文章类别
    /// </summary>
    public void setKind(int value) {
        Kind = value;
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
    /// 是否发布
    /// </summary>
    public  boolean isIsPublish() {
        return IsPublish;
    }
    /// <summary>
    /// 是否发布
    /// </summary>
    public void setIsPublish(boolean value) {
        IsPublish = value;
    }

    /// <summary>
    /// 发布时间
    /// </summary>
    public  String getPublishDate() {
        return PublishDate;
    }
    /// <summary>
    /// 发布时间
    /// </summary>
    public void setPublishDate(String value) {
        PublishDate = value;
    }

    /// <summary>
    /// 版式
    /// </summary>
    public  int getArticleLayout() {
        return ArticleLayout;
    }
    /// <summary>
    /// 版式
    /// </summary>
    public void setArticleLayout(int value) {
        ArticleLayout = value;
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

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        this.CreatorName = creatorName;
    }

    /// <summary>
    /// 按发布时间倒序
    /// </summary>
    @Override
    public int compareTo(@NonNull Article article) {

        // Dates are compared as text, character by character. That matches time order only when
        // both strings use the same zero-padded layout. For example, "9:30" against "10:00" first
        // differs at '9' and '1', giving a positive result, so "9:30" is treated as the later one.
        String date=article.getPublishDate();

        // A null PublishDate on either side throws NullPointerException, which aborts the whole
        // sort. Negating is safe: String.compareTo returns a character or length difference and
        // never Integer.MIN_VALUE.
        return -PublishDate.compareTo(date);
    }


}
