/*
 * Request body extending BaseJsonPost that carries account, the codes cno, bno, ano and hno, and
 * up to three image strings as public fields filled through setters. The transient wlgj_from and
 * wlgj_version hide the superclass fields of the same names. The overridden setters write both
 * copies, so a read through a FacePost or a BaseJsonPost reference sees the same value.
 */
package com.privinor.wonderlife.bean;

public class FacePost extends BaseJsonPost {
    public String account;
    public String cno;
    public String bno;
    public String ano;
    public String hno;
    /**
     * Three independent image slots; the class checks neither their order nor whether any is set.
     */
    public String img1;
    public String img2;
    public String img3;
    // transient: Gson refuses a class whose field names repeat its superclass's
    public transient String wlgj_from;
    public transient String wlgj_version;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public void setBno(String bno) {
        this.bno = bno;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public void setHno(String hno) {
        this.hno = hno;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    /**
     * These overrides write this class's own wlgj_from and wlgj_version fields and the superclass's.
     */
    @Override
    public void setWlgj_from(String wlgj_from) {
        super.setWlgj_from(wlgj_from);
        this.wlgj_from = wlgj_from;
    }

    @Override
    public void setWlgj_version(String wlgj_version) {
        super.setWlgj_version(wlgj_version);
        this.wlgj_version = wlgj_version;
    }
}
