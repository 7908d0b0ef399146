/*
 * Plain holder for an article type with an id, a parent id and a name; ParentId lets types point
 * at a parent, but nothing here checks or walks that link.
 */
package com.galnevex.risehill.bean;

public class ArticleType {

    /// <summary>
    /// 标识
    /// </summary>
    private int Id;
    public  int getId() {
        return Id;
    }
    public void setId(int value) {
        Id = value;
    }

    /// <summary>
    /// 父标识
    /// </summary>
    private int ParentId;
    public  int getParentId() {
        return ParentId;
    }
    public void setParentId(int value) {
        ParentId = value;
    }

    /// <summary>
    /// 名称
    /// </summary>
    private String Name;
    public  String getName() {
        return Name;
    }
    public void setName(String value) {
        Name = value;
    }

}
