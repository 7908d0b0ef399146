/*
 * Mutable holder for one bank: id, name, code, kind and status, plus three int slots for card
 * icon, white icon and background. No method validates or derives anything, so every field keeps
 * Java's default (0 or null) until a setter runs.
 */
package com.galnevex.risehill.bean;

public class BankBean {
    private int Id;
    private String Name;
    private String Code;
    private int Kind;
    private int Status;
    /**
     * The three icon and background ints are set independently of Name and Code, and nothing here
     * keeps them consistent with each other.
     */
    private int cardIcon;
    private int cardIconWhite;
    private int cardBg;

    public int getCardIcon() {
        return cardIcon;
    }

    public void setCardIcon(int cardIcon) {
        this.cardIcon = cardIcon;
    }

    public int getCardIconWhite() {
        return cardIconWhite;
    }

    public void setCardIconWhite(int cardIconWhite) {
        this.cardIconWhite = cardIconWhite;
    }

    public int getCardBg() {
        return cardBg;
    }

    public void setCardBg(int cardBg) {
        this.cardBg = cardBg;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getKind() {
        return Kind;
    }

    public void setKind(int kind) {
        Kind = kind;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
