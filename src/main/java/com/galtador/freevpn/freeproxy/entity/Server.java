/*
 * Describes one server entry (country code and name, alisa_name, host, password, load and delay)
 * and can be passed through a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order and types, or every field after a mismatch is read wrong. toString gives host and
 * delay for display or logging.
 */
package com.galtador.freevpn.freeproxy.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Server implements Parcelable {

    /**
     * Android uses CREATOR to rebuild Server objects and arrays from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<Server> CREATOR = new Creator<Server>() {
        @Override
        public Server createFromParcel(Parcel in) {
            return new Server(in);
        }

        @Override
        public Server[] newArray(int size) {
            return new Server[size];
        }
    };

    public String country;
    public String country_name;
    public String alisa_name;
    public String host;
    public String password;
    public int load;


    /**
     * The reads follow the exact order of writeToParcel: five strings, then an int, then a long. A
     * new field must be added at the same position in both methods.
     */
    public Server(Parcel in) {
        country = in.readString();
        country_name = in.readString();
        alisa_name = in.readString();
        host = in.readString();
        password = in.readString();
        load = in.readInt();
        delay = in.readLong();

    }

    /**
     * Leaves all strings null and load and delay at 0.
     */
    public Server() {

    }

    /**
     * Although declared after the constructors, delay is still the last value written to and read
     * from the parcel.
     */
    public long delay;

    public String getAlisa_name() {
        return alisa_name;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_name() {
        return country_name;
    }

    public long getDelay() {
        return delay;
    }

    public String getHost() {
        return host;
    }

    public int getLoad() {
        return load;
    }

    public String getPassword() {
        return password;
    }

    public void setAlisa_name(String alisa_name) {
        this.alisa_name = alisa_name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // For example, host "a" with delay 120 gives "a:120", and a null host gives "null:120".
        return host + ":" + delay;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(country_name);
        dest.writeString(alisa_name);
        dest.writeString(host);
        dest.writeString(password);
        dest.writeInt(load);
        dest.writeLong(delay);
    }
}
