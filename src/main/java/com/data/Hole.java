package com.data;

/**
 * POJO class for holes which has fields like score , fairway hit, green in regulation etc
 */
public class Hole extends Base {

	/**
	 * Field names are the JSON keys. Several getters use other names: getFat for bad_shot_fat,
	 * getPar_no for hole_par, getNo_of_yard for hole_yards, getPutts for putt, and the
	 * green_in_red methods for green_in_reg.
	 */
	private int bad_shot_fat = 0;
	private int bad_shot_thin = 0;
	private int bad_shot_slice = 0;
	private int bad_shot_hook = 0;
	private int bad_shot_shank = 0;
	private String game_id;
	/**
	 * The JSON key keeps its prefix as is_played_hole, even though the getter reads
	 * isIs_played_hole.
	 */
	private boolean is_played_hole;
	private int course_hole_associated_id;
	private String up_and_down;
	private int course_id;
	private int user_id;
	private int course_hole_id;
	private int hole_no;
	private int hole_par;
	private int hole_yards;
	private int score;
	private int club_used;

	/**
	 * These fairway values are Strings, even though their getters start with "is". The getters
	 * return the String itself, not a boolean.
	 */
	private String fair_way_hit;
	private String fair_way_hit_long;
	private String fair_way_hit_short;
	private String fair_way_hit_left;
	private String fair_way_hit_right;
	private int fair_way_hit_penality;
	private int distance_to_green;

	/**
	 * The green-in-regulation values work the same way. They are Strings that Gson omits while
	 * null.
	 */
	private String green_in_reg;
	private String green_in_reg_long;
	private String green_in_reg_short;
	private String green_in_reg_left;
	private String green_in_reg_right;
	private String green_in_reg_chip;
	private String green_in_reg_sand;
	private String green_in_reg_pitch;
	private String green_in_reg_lob;
	/**
	 * Penalties and distances are ints, so they are always written, as 0 when never set.
	 */
	private int green_in_reg_penality;
	private int first_putt_distance;
	private int putt;
	
	/**
	 * Starts as empty text rather than null, so toJson always writes it. The other String fields
	 * are skipped while null.
	 */
	private String bad_shot = "";
	private int bad_shot_penality = 0;

	/**
	 * The five bad-shot counters start at 0 and are always written to JSON.
	 */
	public int getFat() {
		return bad_shot_fat;
	}

	public void setFat(int fat) {
		this.bad_shot_fat = fat;
	}

	public int getThin() {
		return bad_shot_thin;
	}

	public void setThin(int thin) {
		this.bad_shot_thin = thin;
	}

	public int getSlice() {
		return bad_shot_slice;
	}

	public void setSlice(int slice) {
		this.bad_shot_slice = slice;
	}

	public int getHook() {
		return bad_shot_hook;
	}

	public void setHook(int hook) {
		this.bad_shot_hook = hook;
	}

	public int getShank() {
		return bad_shot_shank;
	}

	public void setShank(int shank) {
		this.bad_shot_shank = shank;
	}

	/**
	 * @return the game_id
	 */
	public String getGame_id() {
		return game_id;
	}

	/**
	 * @param game_id
	 *            the game_id to set
	 */
	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	/**
	 * @return the is_played_hole
	 */
	public boolean isIs_played_hole() {
		return is_played_hole;
	}

	/**
	 * @param is_played_hole
	 *            the is_played_hole to set
	 */
	public void setIs_played_hole(boolean is_played_hole) {
		this.is_played_hole = is_played_hole;
	}

	/**
	 * @return the up_and_down
	 */
	public String getUp_and_down() {
		return up_and_down;
	}

	/**
	 * @param up_and_down
	 *            the up_and_down to set
	 */
	public void setUp_and_down(String up_and_down) {
		this.up_and_down = up_and_down;
	}

	/**
	 * @return the course_hole_associated_id
	 */
	public int getCourse_hole_associated_id() {
		return course_hole_associated_id;
	}

	/**
	 * @param course_hole_associated_id
	 *            the course_hole_associated_id to set
	 */
	public void setCourse_hole_associated_id(int course_hole_associated_id) {
		this.course_hole_associated_id = course_hole_associated_id;
	}

	/**
	 * @return the course_id
	 */
	public int getCourse_id() {
		return course_id;
	}

	/**
	 * @param course_id
	 *            the course_id to set
	 */
	public void setCourse_id(int course_id) {
		this.course_id = course_id;
	}

	/**
	 * @return the user_id
	 */
	public int getUser_id() {
		return user_id;
	}

	/**
	 * @param user_id
	 *            the user_id to set
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	/**
	 * @return the course_hole_id
	 */
	public int getCourse_hole_id() {
		return course_hole_id;
	}

	/**
	 * @param course_hole_id
	 *            the course_hole_id to set
	 */
	public void setCourse_hole_id(int course_hole_id) {
		this.course_hole_id = course_hole_id;
	}

	/**
	 * @return the par_no
	 */
	public int getPar_no() {
		// Backed by hole_par, which stays the JSON key.
		return hole_par;
	}

	/**
	 * @param par_no
	 *            the par_no to set
	 */
	public void setPar_no(int par_no) {
		this.hole_par = par_no;
	}

	/**
	 * @return the hole_no
	 */
	public int getHole_no() {
		return hole_no;
	}

	/**
	 * @param hole_no
	 *            the hole_no to set
	 */
	public void setHole_no(int hole_no) {
		this.hole_no = hole_no;
	}

	/**
	 * @return the no_of_yard
	 */
	public int getNo_of_yard() {
		// Backed by hole_yards, which stays the JSON key.
		return hole_yards;
	}

	/**
	 * @param no_of_yard
	 *            the no_of_yard to set
	 */
	public void setNo_of_yard(int no_of_yard) {
		this.hole_yards = no_of_yard;
	}

	/**
	 * @return the score
	 */
	public int getScore() {
		return score;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * @return the fair_way_hit
	 */
	public String isFair_way_hit() {
		return fair_way_hit;
	}

	/**
	 * @param fair_way_hit
	 *            the fair_way_hit to set
	 */
	public void setFair_way_hit(String fair_way_hit) {
		this.fair_way_hit = fair_way_hit;
	}

	/**
	 * @return the fair_way_hit_long
	 */
	public String isFair_way_hit_long() {
		return fair_way_hit_long;
	}

	/**
	 * @param fair_way_hit_long
	 *            the fair_way_hit_long to set
	 */
	public void setFair_way_hit_long(String fair_way_hit_long) {
		this.fair_way_hit_long = fair_way_hit_long;
	}

	/**
	 * @return the fair_way_hit_left
	 */
	public String isFair_way_hit_left() {
		return fair_way_hit_left;
	}

	/**
	 * @param fair_way_hit_left
	 *            the fair_way_hit_left to set
	 */
	public void setFair_way_hit_left(String fair_way_hit_left) {
		this.fair_way_hit_left = fair_way_hit_left;
	}

	/**
	 * @return the fair_way_hit_right
	 */
	public String isFair_way_hit_right() {
		return fair_way_hit_right;
	}

	/**
	 * @param fair_way_hit_right
	 *            the fair_way_hit_right to set
	 */
	public void setFair_way_hit_right(String fair_way_hit_right) {
		this.fair_way_hit_right = fair_way_hit_right;
	}

	/**
	 * @return the fair_way_hit_short
	 */
	public String isFair_way_hit_short() {
		return fair_way_hit_short;
	}

	/**
	 * @param fair_way_hit_short
	 *            the fair_way_hit_short to set
	 */
	public void setFair_way_hit_short(String fair_way_hit_short) {
		this.fair_way_hit_short = fair_way_hit_short;
	}

	/**
	 * @return the fair_way_hit_penality
	 */
	public int getFair_way_hit_penality() {
		return fair_way_hit_penality;
	}

	/**
	 * @param fair_way_hit_penality
	 *            the fair_way_hit_penality to set
	 */
	public void setFair_way_hit_penality(int fair_way_hit_penality) {
		this.fair_way_hit_penality = fair_way_hit_penality;
	}

	/**
	 * @return the distance_to_green
	 */
	public int getDistance_to_green() {
		return distance_to_green;
	}

	/**
	 * @param distance_to_green
	 *            the distance_to_green to set
	 */
	public void setDistance_to_green(int distance_to_green) {
		this.distance_to_green = distance_to_green;
	}

	/**
	 * @return the club_used
	 */
	public int getClub_used() {
		return club_used;
	}

	/**
	 * @param club_used
	 *            the club_used to set
	 */
	public void setClub_used(int club_used) {
		this.club_used = club_used;
	}

	/**
	 * @return the green_in_red
	 */
	public String isGreen_in_red() {
		// Named green_in_red but backed by green_in_reg, which is the JSON key.
		return green_in_reg;
	}

	/**
	 * @param green_in_red
	 *            the green_in_red to set
	 */
	public void setGreen_in_red(String green_in_red) {
		this.green_in_reg = green_in_red;
	}

	/**
	 * @return the green_in_red_long
	 */
	public String isGreen_in_red_long() {
		return green_in_reg_long;
	}

	/**
	 * @param green_in_red_long
	 *            the green_in_red_long to set
	 */
	public void setGreen_in_red_long(String green_in_red_long) {
		this.green_in_reg_long = green_in_red_long;
	}

	/**
	 * @return the green_in_red_short
	 */
	public String isGreen_in_red_short() {
		return green_in_reg_short;
	}

	/**
	 * @param green_in_red_short
	 *            the green_in_red_short to set
	 */
	public void setGreen_in_red_short(String green_in_red_short) {
		this.green_in_reg_short = green_in_red_short;
	}

	/**
	 * @return the green_in_red_left
	 */
	public String isGreen_in_red_left() {
		return green_in_reg_left;
	}

	/**
	 * @param green_in_red_left
	 *            the green_in_red_left to set
	 */
	public void setGreen_in_red_left(String green_in_red_left) {
		this.green_in_reg_left = green_in_red_left;
	}

	/**
	 * @return the green_in_red_right
	 */
	public String isGreen_in_red_right() {
		return green_in_reg_right;
	}

	/**
	 * @param green_in_red_right
	 *            the green_in_red_right to set
	 */
	public void setGreen_in_red_right(String green_in_red_right) {
		this.green_in_reg_right = green_in_red_right;
	}

	/**
	 * @return the green_in_red_penality
	 */
	public int getGreen_in_red_penality() {
		return green_in_reg_penality;
	}

	/**
	 * @param green_in_red_penality
	 *            the green_in_red_penality to set
	 */
	public void setGreen_in_red_penality(int green_in_red_penality) {
		this.green_in_reg_penality = green_in_red_penality;
	}

	/**
	 * @return the green_in_red_chip
	 */
	public String isGreen_in_red_chip() {
		return green_in_reg_chip;
	}

	/**
	 * @param green_in_red_chip
	 *            the green_in_red_chip to set
	 */
	public void setGreen_in_red_chip(String green_in_red_chip) {
		this.green_in_reg_chip = green_in_red_chip;
	}

	/**
	 * @return the green_in_red_pitch
	 */
	public String isGreen_in_red_pitch() {
		return green_in_reg_pitch;
	}

	/**
	 * @param green_in_red_pitch
	 *            the green_in_red_pitch to set
	 */
	public void setGreen_in_red_pitch(String green_in_red_pitch) {
		this.green_in_reg_pitch = green_in_red_pitch;
	}

	/**
	 * @return the green_in_red_sand
	 */
	public String isGreen_in_red_sand() {
		return green_in_reg_sand;
	}

	/**
	 * @param green_in_red_sand
	 *            the green_in_red_sand to set
	 */
	public void setGreen_in_red_sand(String green_in_red_sand) {
		this.green_in_reg_sand = green_in_red_sand;
	}

	/**
	 * @return the green_in_red_lob
	 */
	public String isGreen_in_red_lob() {
		return green_in_reg_lob;
	}

	/**
	 * @param green_in_red_lob
	 *            the green_in_red_lob to set
	 */
	public void setGreen_in_red_lob(String green_in_red_lob) {
		this.green_in_reg_lob = green_in_red_lob;
	}

	/**
	 * @return the first_putt_distance
	 */
	public int getFirst_putt_distance() {
		return first_putt_distance;
	}

	/**
	 * @param first_putt_distance
	 *            the first_putt_distance to set
	 */
	public void setFirst_putt_distance(int first_putt_distance) {
		this.first_putt_distance = first_putt_distance;
	}

	/**
	 * @return the putts
	 */
	public int getPutts() {
		// Backed by the field putt, which is the JSON key.
		return putt;
	}

	/**
	 * @param putts
	 *            the putts to set
	 */
	public void setPutts(int putts) {
		this.putt = putts;
	}

	/**
	 * @return the bad_shot
	 */
	public String getBad_shot() {
		return bad_shot;
	}

	/**
	 * @param bad_shot the bad_shot to set
	 */
	public void setBad_shot(String bad_shot) {
		this.bad_shot = bad_shot;
	}

	/**
	 * @return the bad_shot_penality
	 */
	public int getBad_shot_penality() {
		return bad_shot_penality;
	}

	/**
	 * @param bad_shot_penality the bad_shot_penality to set
	 */
	public void setBad_shot_penality(int bad_shot_penality) {
		this.bad_shot_penality = bad_shot_penality;
	}


}
