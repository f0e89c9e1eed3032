/*
 * Models a betting company reply: a status and a Data record holding a name, several float rating
 * parts, links, counts and a list of payment systems. Nested types are non-static inner classes,
 * so Payment_system needs a Data instance, which in turn needs an outer instance.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class GamblingCompanyResponse {


    private String status;

    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        private String name;
        /**
         * Four partial ratings plus an overall rating. Nothing here computes rating from the
         * parts, so each value is used as received and defaults to 0 when unset.
         */
        private float rrating_kf;
        private float rrating_line;
        private float rrating_ps;
        private float rrating_sure;
        private float rating;
        private String bonus;
        /**
         * ref_link and link are separate strings, and nothing here chooses between them.
         */
        private String ref_link;
        /**
         * id and post_id are text, so matching them needs string comparison.
         */
        private String id;
        private String logo_one;
        private String mini_desc;
        /**
         * comm_num and rating_users are ints that read 0 when unset, the same as a true zero.
         */
        private int comm_num;
        private String link;
        private String lang;
        private String post_id;
        /**
         * rsort and rstatus stay as raw strings, so any ordering by rsort is lexical unless
         * parsed.
         */
        private String rsort;
        private String rstatus;
        private int rating_users;
        /**
         * May be null when unset, so check before iterating.
         */
        private List<Payment_system> payment_system;

        public float getRrating_ps() {
            return rrating_ps;
        }

        public void setRrating_ps(float rrating_ps) {
            this.rrating_ps = rrating_ps;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public List<Payment_system> getPayment_system() {
            return payment_system;
        }

        public void setPayment_system(List<Payment_system> payment_system) {
            this.payment_system = payment_system;
        }

        public int getComm_num() {
            return comm_num;
        }

        public void setComm_num(int comm_num) {
            this.comm_num = comm_num;
        }

        public String getPost_id() {
            return post_id;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getRsort() {
            return rsort;
        }

        public void setRsort(String rsort) {
            this.rsort = rsort;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMini_desc() {
            return mini_desc;
        }

        public void setMini_desc(String mini_desc) {
            this.mini_desc = mini_desc;
        }

        public float getRrating_line() {
            return rrating_line;
        }

        public void setRrating_line(float rrating_line) {
            this.rrating_line = rrating_line;
        }

        public int getRating_users() {
            return rating_users;
        }

        public void setRating_users(int rating_users) {
            this.rating_users = rating_users;
        }

        public String getRstatus() {
            return rstatus;
        }

        public void setRstatus(String rstatus) {
            this.rstatus = rstatus;
        }

        public float getRrating_sure() {
            return rrating_sure;
        }

        public void setRrating_sure(float rrating_sure) {
            this.rrating_sure = rrating_sure;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getRrating_kf() {
            return rrating_kf;
        }

        public void setRrating_kf(float rrating_kf) {
            this.rrating_kf = rrating_kf;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public String getRef_link() {
            return ref_link;
        }

        public void setRef_link(String ref_link) {
            this.ref_link = ref_link;
        }

        public String getLogo_one() {
            return logo_one;
        }

        public void setLogo_one(String logo_one) {
            this.logo_one = logo_one;
        }

        /**
         * One payment method entry with four string fields: id, time, img and type.
         */
        public class Payment_system{
            private String id;
            private String time;
            private String img;
            private String type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

}
