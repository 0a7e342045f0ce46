/*
 * Wraps a short user record with only a nick, an avatar string and a name.
 */
package com.privinor.wonderlife.bean;

public class UserEntity extends BaseEntity {

    private User data;

    public User getData() {
        return data;
    }

    /**
     * This inner User shadows the bean User within UserEntity, so getData returns this smaller
     * type and not the full profile.
     */
    public class User extends Base {

        private String nick;
        private String avtar;
        private String name;

        public String getAvtar() {
            return avtar;
        }

        public String getName() {
            return name;
        }

        public String getNick() {
            return nick;
        }
    }
}
