/*
 * Holds a name and a list of Kf entries, each with kf, bk, namebk, imagebk and linkbk strings.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class TopDetailKfResponse {

    public List<Kf> getKf() {
        return kf;
    }

    public void setKf(List<Kf> kf) {
        this.kf = kf;
    }

    /**
     * Null until setKf is called; getKf returns the stored list itself rather than a copy.
     */
    private List<Kf> kf;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    /**
     * A non-static inner class, so each Kf needs an enclosing TopDetailKfResponse; inside it, the
     * field kf is this entry's String and hides the outer list of the same name.
     */
    public class Kf {
        private String kf;

        public String getKf() {
            return kf;
        }

        public void setKf(String kf) {
            this.kf = kf;
        }

        public String getBk() {
            return bk;
        }

        public void setBk(String bk) {
            this.bk = bk;
        }

        public String getNamebk() {
            return namebk;
        }

        public void setNamebk(String namebk) {
            this.namebk = namebk;
        }

        public String getImagebk() {
            return imagebk;
        }

        public void setImagebk(String imagebk) {
            this.imagebk = imagebk;
        }

        public String getLinkbk() {
            return linkbk;
        }

        public void setLinkbk(String linkbk) {
            this.linkbk = linkbk;
        }

        private String bk;
        private String namebk;
        private String imagebk;
        private String linkbk;
    }
}
