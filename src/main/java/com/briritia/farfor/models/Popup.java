package com.briritia.farfor.models;

import java.io.Serializable;

/**
 * Класс, описывающий поведение popup
 */
public class Popup implements Serializable {

    /**
     * id popup
     */
    private  int id;

    /**
     * Ссылка на фоновое изображение для мобильной версии
     */
    private String background_mobile;

    /**
     * Ссылка на фоновое изображение десктопной версии
     */

    private  String background;

    /**
     * Шаблон popup
     */
    private  int template;

    /**
     * Текст для popup
     */
    private  String text;

    /**
     * Заголовок popup
     */
    private  String title;

    /**
     * Надпись на кнопке закрытия popup
     */
    private  String button;

    public String getBackground_mobile() {
        return background_mobile;
    }

    public String getBackground() {
        return background;
    }

    public int getTemplate() {
        return template;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getButton() {
        return button;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBackground_mobile(String background_mobile) {
        this.background_mobile = background_mobile;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButton(String button) {
        this.button = button;
    }
}
