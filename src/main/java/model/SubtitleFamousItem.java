package model;

/** A famous-quote caption: its Chinese and English lines. */
public class SubtitleFamousItem {
    public String zhText;
    public String enText;
}
