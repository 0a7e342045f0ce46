/*
 * Holds a product review while it is being composed, with its text, product id, score and image
 * count; the image list is attached afterwards through setImages.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class Appraise {
    private String content;
    private String productId;
    private ArrayList<Img> images;
    private int score;
    private int imgs;

    /**
     * The images field is left null here until setImages is called.
     */
    public Appraise(String content, String productId, int score, int imgs) {
        this.content = content;
        this.productId = productId;
        this.score = score;
        this.imgs = imgs;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<Img> getImages() {
        return images;
    }

    public int getImgs() {
        return imgs;
    }

    public String getProductId() {
        return productId;
    }

    public int getScore() {
        return score;
    }

    /**
     * Only a score of exactly -1 marks the review as an error, and any other value, including 0,
     * counts as valid.
     */
    public boolean isErr() {
        return score == -1;
    }

    public void setImages(ArrayList<Img> images) {
        this.images = images;
    }

}
