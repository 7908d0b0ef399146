package com.galnevex.risehill.bean;

import android.support.annotation.NonNull;

/**
 * Sorting puts the latest PublishTime first. Only PublishTime is compared, and equals is not
 * overridden. Two bulletins with the same time therefore compare as 0, and a sorted set keeps just
 * one of them. A stable sort keeps them in their input order.
 */
public class Bulletin implements Comparable<Bulletin>{


    /// <summary>
    /// 标识
    /// </summary>
    private int Id;

    /// <summary>
    /// 标题
    /// </summary>
    private String Title;

    /// <summary>
    /// 内容
    /// </summary>
    private String Content;

    /// <summary>
    /// 级别
    /// </summary>
    private int Level;

    /// <summary>
    /// 是否弹出窗口
    /// </summary>
    private boolean IsPopup;

    /// <summary>
    /// 弹出过期时间
    /// </summary>
    private String PopupExpire;

    /// <summary>
    /// 过期时间
    /// </summary>
    private String ExpireTime;

    /// <summary>
    /// 发布时间
    /// </summary>
    private String PublishTime;

    /// <summary>
    /// 状态
    /// </summary>
    private int Status;

    /// <summary>
    /// 创建者标识
    /// </summary>
    private int CreatorId;

    /// <summary>
    /// 创建时间
    /// </summary>
    private String CreateTime;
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
    /// 级别
    /// </summary>
    public  int getLevel() {
        return Level;
    }
    /// <summary>
    /// 级别
    /// </summary>
    public void setLevel(int value) {
        Level = value;
    }

    /// <summary>
    /// 是否弹出窗口
    /// </summary>
    public  boolean isIsPopup() {
        return IsPopup;
    }
    /// <summary>
    /// 是否弹出窗口
    /// </summary>
    public void setIsPopup(boolean value) {
        IsPopup = value;
    }

    /// <summary>
    /// 弹出过期时间
    /// </summary>
    public  String getPopupExpire() {
        return PopupExpire;
    }
    /// <summary>
    /// 弹出过期时间
    /// </summary>
    public void setPopupExpire(String value) {
        PopupExpire = value;
    }

    /// <summary>
    /// 过期时间
    /// </summary>
    public  String getExpireTime() {
        return ExpireTime;
    }
    /// <summary>
    /// 过期时间
    /// </summary>
    public void setExpireTime(String value) {
        ExpireTime = value;
    }

    /// <summary>
    /// 发布时间
    /// </summary>
    public  String getPublishTime() {
        return PublishTime;
    }
    /// <summary>
    /// 发布时间
    /// </summary>
    public void setPublishTime(String value) {
        PublishTime = value;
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
    /// 按发布时间倒序
    /// </summary>
    @Override
    public int compareTo(@NonNull Bulletin bulletin) {

        // Times are compared as text, so the order is right only when all of them use the same
        // zero-padded layout. For example, "9:30" against "10:00" differs first at '9' and '1', so
        // "9:30" is taken as the later one. PopupExpire and ExpireTime play no part in the order.
        String date=bulletin.getPublishTime();

        // A null PublishTime on either side throws NullPointerException. Negation cannot overflow,
        // since String.compareTo never returns Integer.MIN_VALUE.
        return -PublishTime.compareTo(date);
    }
}
