/*
 * Models a user's profile, settings, tracks and purchase data as fields with accessors, plus two
 * ways of taking values from another User. The copy constructor builds fresh Track objects and
 * uses that one new list for both the user tracks and the all-tracks field, while
 * setUserWithNewData reuses the source's lists directly. getUsers_track and getAllTracks each
 * insert a "Check All" entry with track id 0 into their stored list when it is missing and then
 * sort the list, so reading these getters changes state. getPracticeHoursMillis turns the
 * practice-hours String into milliseconds.
 */
package com.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class User extends Base implements Serializable
{
    public User()
    {

    }

    /**
     * Copy constructor. It reads user.getUsers_track(), which itself adds the Check All entry to
     * the source list if absent, and then copies each Track field by field, taking only the user
     * id, selected flag, id and name. The copy's tracks are therefore new objects, but its courses
     * and coach lists are the same instances as the source's. A null source track list makes the
     * for-each throw NullPointerException. Fields not set here, such as device token, game id,
     * played games, selected tracks, expiry, order id and purchase token, keep their defaults.
     */
    public User(User user)
    {
        setLocation_longitude(user.getLocation_longitude());
        List<Track> listTracks=new ArrayList<Track>();
        for (Track t : user.getUsers_track())
        {
            Track tr=new Track();
            tr.setUser_id(t.getUser_id());
            tr.setIs_selected(t.isIs_selected());
            tr.setTrack_id(t.getTrack_id());
            tr.setTrack_name(t.getTrack_name());
            listTracks.add(tr);
        }
        // The same listTracks instance becomes both tracks and allTracks, so a change made through
        // one getter's list shows up in the other.
        setUsers_track(listTracks);
        setAllTracks(listTracks);
        setLocation_latitude(user.getLocation_latitude());
        setPractise_hrs(user.getPractise_hrs());
        setPractise_days(user.getPractise_days());
        setCoach(user.getCoach());
        setCoach_id(user.getCoach_id());
        setCurrent_scoring_average(user.getCurrent_scoring_average());
        setCourses(user.getCourses());
        setEmail(user.getEmail());
        setFirst(user.getFirst());
        setSecond(user.getSecond());
        setFirst_name(user.getFirst_name());
        setId(user.getId());
        setGoals_scoring_average(user.getGoals_scoring_average());
        setName(user.getName());
        setOffseason(user.isOffseason());
        setOff_season_start(user.getOff_season_start());
        setOff_seasonend(user.getOff_seasonend());
        setStatus(user.isStatus());
        setPassowrd(user.getPassowrd());
        setTime_to_complete(user.getTime_to_complete());
        setUser_id(user.getUser_id());
    }


    /**
     * Overwrites this user's fields from user in place. Unlike the copy constructor, it stores the
     * source's track list itself rather than copying it. It leaves allTracks, practice days and
     * practice hours as they were, and it shares the courses and coach list references with the
     * source.
     */
    public void  setUserWithNewData(User user)
    {
        setLocation_longitude(user.getLocation_longitude());
        // getUsers_track() runs on the source first, so when that list is non-null it already
        // holds the Check All entry by the time it is assigned here.
        setUsers_track(user.getUsers_track());
        setLocation_latitude(user.getLocation_latitude());
        setCoach(user.getCoach());
        setCoach_id(user.getCoach_id());
        setCurrent_scoring_average(user.getCurrent_scoring_average());
        setCourses(user.getCourses());
        setEmail(user.getEmail());
        setFirst(user.getFirst());
        setSecond(user.getSecond());
        setFirst_name(user.getFirst_name());
        setId(user.getId());
        setGoals_scoring_average(user.getGoals_scoring_average());
        setName(user.getName());
        setOffseason(user.isOffseason());
        setOff_season_start(user.getOff_season_start());
        setOff_seasonend(user.getOff_seasonend());
        setStatus(user.isStatus());
        setPassowrd(user.getPassowrd());
        setTime_to_complete(user.getTime_to_complete());
        setUser_id(user.getUser_id());
    }


    /**
     * Public, static and not final, so any code can reassign this key, which all User instances
     * share.
     */
    public static String BUNDLE_KEY = "User";
    private String game_id;
    private List<Played> list_of_all_played_games;

    private String deviceToken;

    private String deviceType;
    private int id;
    private List<Course>courses;

    private String invited_coach_name;
    private int coach_id;

    private String first;
    private String second;



    /**
     * An int flag read through isFirstTimeLogin, which returns the int itself rather than a
     * boolean.
     */
    private int is_first_time_login;
    private  List<com.data.Track> tracks;
    private List<com.data.Track> allTracks;
    private List<Coach> coaches;
    private String webservice_error;
    private boolean webservice_status;
    private String practice_days;
    private String practice_hrs;
    private String time_to_complete;
    private String goals_scoring_average;
    private String current_scoring_average;

    private String off_season_end;
    private String off_season_start;
    /**
     * Stored as a String and returned by isOffseason as a String, not a boolean.
     */
    private String is_off_season;
    private String location_latitude;
    private String password;
    private String location_longitude;
    private String email;
    private String name;
    private int user_id;
    private String first_name;
    /**
     * Neither copy path touches this field, so a user built by the copy constructor starts with
     * null here.
     */
    private List<com.data.Track> listSelectedTracks;
    private boolean is_expired;
    private boolean submitted;
    private String OrderId;
    private String PurchaseToken;


    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public List<Played> getList_of_all_played_games() {
        return list_of_all_played_games;
    }

    public void setList_of_all_played_games(List<Played> list_of_all_played_games) {
        this.list_of_all_played_games = list_of_all_played_games;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }


    public String getInvited_coach_name() {
        return invited_coach_name;
    }

    public void setInvited_coach_name(String invited_coach_name) {
        this.invited_coach_name = invited_coach_name;
    }

    public int getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(int coach_id) {
        this.coach_id = coach_id;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public int isFirstTimeLogin() {
        return is_first_time_login;
    }

    public void setFirstTimeLogin(int is_first_time_login) {
        this.is_first_time_login = is_first_time_login;
    }

    /**
     * Builds a Check All Track (id 0, unselected) on every call but adds it only when no track in
     * the list already has id 0. Any track with id 0 counts, whatever its name. After adding,
     * Collections.sort reorders the list by Track's natural ordering. The stored list is changed
     * in place, so it must be modifiable, or add throws UnsupportedOperationException. When tracks
     * is null, nothing is added and null is returned.
     */
    public List<com.data.Track> getUsers_track() {
        Track trackAll=new Track();
        trackAll.setIs_selected(false);
        trackAll.setTrack_id(0);
        trackAll.setTrack_name("Check All");

        boolean yes=false;
        if(tracks!=null){
            for (Track track:tracks){
                if(track.getTrack_id()==trackAll.getTrack_id())
                {
                    yes=true;
                    break;
                }
            }
            if(!yes){
                tracks.add(trackAll);
                Collections.sort(tracks);
            }
        }
        return tracks;
    }

    public void setUsers_track(List<com.data.Track> users_track) {
        this.tracks = users_track;
    }

    public List<Coach> getCoach() {
        return coaches;
    }

    public void setCoach(List<Coach> coach) {
        this.coaches = coach;
    }

    /**
     * Backed by webservice_error. It is paired with isStatus, which reads webservice_status and is
     * copied by both copy paths, while the error is not.
     */
    public String getError() {
        return webservice_error;
    }

    public void setError(String error) {
        this.webservice_error = error;
    }

    public boolean isStatus() {
        return webservice_status;
    }

    public void setStatus(boolean status) {
        this.webservice_status = status;
    }

    public String getPractise_days() {
        return practice_days;
    }

    public void setPractise_days(String practise_days) {
        this.practice_days = practise_days;
    }

    public String getPractise_hrs() {
        return practice_hrs;
    }

    public void setPractise_hrs(String practise_hrs) {
        this.practice_hrs = practise_hrs;
    }

    /**
     * Parses practice_hrs as a whole number of hours and converts it to milliseconds: for "2", 60
     * * 60 * 2 * 1000 gives 7,200,000. The product becomes long once hrs joins it, so large hour
     * counts do not overflow int. A null, empty or non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public long getPracticeHoursMillis() {
        long hrs = Integer.parseInt(practice_hrs);
        long per_hours_in_millis = 60 * 60 * hrs * 1000;
        return per_hours_in_millis;
    }

    public String getTime_to_complete() {
        return time_to_complete;
    }

    public void setTime_to_complete(String time_to_complete) {
        this.time_to_complete = time_to_complete;
    }

    public String getGoals_scoring_average() {
        return goals_scoring_average;
    }

    public void setGoals_scoring_average(String goals_scoring_average) {
        this.goals_scoring_average = goals_scoring_average;
    }

    public String getCurrent_scoring_average() {
        return current_scoring_average;
    }

    public void setCurrent_scoring_average(String current_scoring_average) {
        this.current_scoring_average = current_scoring_average;
    }

    public String getOff_seasonend() {
        return off_season_end;
    }

    public void setOff_seasonend(String off_seasonend) {
        this.off_season_end = off_seasonend;
    }

    public String getOff_season_start() {
        return off_season_start;
    }

    public void setOff_season_start(String off_season_start) {
        this.off_season_start = off_season_start;
    }

    public String isOffseason() {
        return is_off_season;
    }

    public void setOffseason(String isOffseason) {
        this.is_off_season = isOffseason;
    }

    public String getLocation_latitude() {
        return location_latitude;
    }

    public void setLocation_latitude(String location_latitude) {
        this.location_latitude = location_latitude;
    }

    public String getPassowrd() {
        return password;
    }

    public void setPassowrd(String password) {
        this.password = password;
    }

    public String getLocation_longitude() {
        return location_longitude;
    }

    public void setLocation_longitude(String location_longitude) {
        this.location_longitude = location_longitude;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Always returns null, and no JSON is built here.
     */
    public String getSignInCallJson()
    {
    	return null;

    }

    public String getFirst_name() {
        return first_name;
    }
    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public List<Track> getListSelectedTracks() {
        return listSelectedTracks;
    }

    public void setListSelectedTracks(List<Track> listSelectedTracks) {
        this.listSelectedTracks = listSelectedTracks;
    }
    /**
     * Applies the same lazy Check All insertion and sort as getUsers_track to allTracks. After the
     * copy constructor both fields point to one list, so the entry is already present and no
     * second one is added.
     */
    public List<Track> getAllTracks() {
        Track trackAll=new Track();
        trackAll.setIs_selected(false);
        trackAll.setTrack_id(0);
        trackAll.setTrack_name("Check All");

        boolean yes=false;
        if(allTracks!=null){
            for (Track track:allTracks){
                if(track.getTrack_id()==trackAll.getTrack_id())
                {
                    yes=true;
                    break;
                }
            }
            if(!yes){
                allTracks.add(trackAll);
                Collections.sort(allTracks);
            }
        }
        return allTracks;
    }

    public void setAllTracks(List<Track> allTracks) {
        this.allTracks = allTracks;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }


    public boolean isExpired() {
        return is_expired;
    }

    public void setExpired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getPurchaseToken() {
        return PurchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        PurchaseToken = purchaseToken;
    }

}
