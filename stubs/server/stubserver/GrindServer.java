/*
 * GrindServer: a small working replacement for the app's own server, the back end that
 * com.http.GrindApi calls at R.string.serviceUrl. It is test code only: the
 * tests and the start command run it, the app does not contain it.
 * JDK com.sun.net.httpserver + Gson; it keeps its state in memory, seeded from seed.json beside it
 * (courses with holes, the stat tracks, practice areas with challenges, coaches, the Grind plan
 * rules), and computes every answer from that state and the request. Every answer is HTTP 200 with
 * ASCII-only JSON; a refusal carries webservice_status false and webservice_error.
 * Start: GrindServer.start(port) from tests, or main [port] (default: the port of serviceUrl).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GrindServer {
	/** Courses per getnewcourses page: RecentFragment asks for the next page two rows before the end of ten. */
	static final int PAGE_SIZE = 10;
	static final int TRIAL_DAYS = 7;
	static final String[] STATISTICS = {"Scoring Average by Month", "Fairways Hit", "Where you missed the fairway",
			"Green In Reg", "Where you missed the green", "Up and Down", "Average distance of first putt",
			"Total putts per round Average", "Penalty shots from Tee", "Penalty shots from Approach",
			"Average score per Hole"};

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer http;
	private final JsonArray tracks = new JsonArray(), courses = new JsonArray(), areas = new JsonArray(), coaches = new JsonArray();
	private final JsonObject grind;
	private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
	private final Map<Integer, Long> trialStart = new TreeMap<>();
	private final Map<String, JsonObject> games = new LinkedHashMap<>();
	private final List<JsonObject> plans = new ArrayList<>(), sessions = new ArrayList<>(), invites = new ArrayList<>();
	private final Map<Integer, JsonObject> adopted = new TreeMap<>();
	private int nextUser = 1, nextCourse = 1, nextHole = 1, nextPlan = 1;
	private long clockOffset;

	private GrindServer(int port) throws IOException {
		JsonObject seed = JsonParser.parseReader(new InputStreamReader(
				GrindServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement name : seed.getAsJsonArray("tracks")) {
			JsonObject t = new JsonObject();
			t.addProperty("track_id", tracks.size() + 1);
			t.add("track_name", name);
			tracks.add(t);
		}
		for (JsonElement c : seed.getAsJsonArray("courses")) {
			JsonObject s = c.getAsJsonObject();
			JsonArray holes = new JsonArray();
			for (int i = 0; i < s.getAsJsonArray("par").size(); i++)
				holes.add(hole(i + 1, s.getAsJsonArray("par").get(i).getAsInt(), s.getAsJsonArray("yards").get(i).getAsInt()));
			addCourse(s.get("course_name").getAsString(), 0, holes);
		}
		int challengeId = 1;
		for (JsonElement a : seed.getAsJsonArray("practice_areas")) {
			JsonObject area = a.getAsJsonObject().deepCopy();
			area.addProperty("practice_area_id", String.valueOf(areas.size() + 1));
			for (JsonElement ch : area.getAsJsonArray("challenges"))
				ch.getAsJsonObject().addProperty("challenge_id", challengeId++);
			areas.add(area);
		}
		for (JsonElement c : seed.getAsJsonArray("coaches")) {
			JsonObject coach = c.getAsJsonObject().deepCopy();
			coach.addProperty("coach_id", coaches.size() + 1);
			coaches.add(coach);
		}
		grind = seed.getAsJsonObject("grind");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	/** Binds 127.0.0.1:port with a fresh store loaded from the seed file. */
	public static GrindServer start(int port) {
		try {
			GrindServer server = new GrindServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("GrindServer cannot listen on port " + port, e);
		}
	}

	public void stop() {
		http.stop(0);
	}

	/** Test only: moves the server's "now" forward; a negative count is refused. */
	public synchronized void shiftClockDays(int days) {
		if (days < 0) throw new IllegalArgumentException("The clock only moves forward.");
		clockOffset += days * 86_400_000L;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : settingsPort();
		start(port);
		System.out.println("GrindServer listening on http://127.0.0.1:" + port);
	}

	/** The port of serviceUrl in src/main/res/values/strings.xml. */
	static int settingsPort() throws IOException {
		String xml = Files.readString(Path.of("src/main/res/values/strings.xml"));
		Matcher m = Pattern.compile("name=\"serviceUrl\">\\s*https?://[^:<]+:(\\d+)").matcher(xml);
		if (!m.find()) throw new IllegalStateException("serviceUrl in strings.xml names no port");
		return Integer.parseInt(m.group(1));
	}

	// ---------------------------------------------------------------- HTTP

	private synchronized void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String[] path = ex.getRequestURI().getPath().replaceAll("/+$", "").split("/");
		JsonElement out;
		try {
			JsonObject in = new JsonObject();
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.ISO_8859_1).equals("userObject"))
					in = JsonParser.parseString(URLDecoder.decode(kv[1], StandardCharsets.ISO_8859_1)).getAsJsonObject();
			}
			out = path.length > 3 && path[1].equals("users") && path[2].equals("profile")
					? answer(path[3], path, in) : refuse("Unknown path " + ex.getRequestURI().getPath());
		} catch (RuntimeException e) {
			out = refuse("Bad request: " + e);
		}
		StringBuilder ascii = new StringBuilder();
		for (char c : gson.toJson(out).toCharArray())
			ascii.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		byte[] bytes = ascii.toString().getBytes(StandardCharsets.US_ASCII);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	private JsonObject answer(String name, String[] path, JsonObject in) {
		JsonObject user = users.get(id(in, "user_id"));
		switch (name) {
		case "register": return register(in);
		case "new_login_android": return login(in);
		case "getnewcourses": return coursePage(Integer.parseInt(path[4]), Integer.parseInt(path[5]));
		case "getcourseholes": return courseHoles(in);
		case "searchcoaches": return searchCoaches(in);
		case "get_challenges_by_practice_area_id": return challenges(in);
		}
		if (user == null) {
			JsonObject r = refuse("Unknown user.");
			r.addProperty("is_expired", true);
			return r;
		}
		switch (name) {
		case "update_7day_trial_subscription": return subscribe(user, in);
		case "check_subscription": return checkSubscription(user);
		case "profilesetup": return profileSetup(user, in);
		case "update_practice_time": return practiceTime(user, in);
		case "setup_new_course": return setupCourse(user, in);
		case "saveuserplayedgame": return saveHole(user, in);
		case "saveuserplayed": return endGame(in);
		case "list_of_all_played_games": return playedGames(user);
		case "getuserplayedgame": return playedGame(in);
		case "delete_played_game": return games.remove(gameKey(in)) != null ? ok() : refuse("This round was not found.");
		case "user_invite": return invite(user, in);
		case "get_all_statistics": return statistics(user);
		case "practiceareas": return practiceAreas(user);
		case "saveuserpractice": return savePlan(user, in);
		case "get_grinds_student": return listPlans(user, "student");
		case "get_grinds_coach": return listPlans(user, "coach");
		case "get_grinds_system": return grindPlan(user);
		case "updateuserpractice": return adoptGrindPlan(user, in);
		case "save_practice_playing": return savePractice(user, in);
		case "get_practise_log": return practiceLog(user);
		default: return refuse("Unknown path " + name);
		}
	}

	// ---------------------------------------------------------------- users and subscriptions

	private JsonObject register(JsonObject in) {
		String email = str(in, "email").trim(), password = str(in, "password"), name = str(in, "name").trim();
		if (email.isEmpty() || password.isEmpty() || name.isEmpty()) return refuse("Please fill in all the fields.");
		if (byEmail(email) != null) return refuse("An account with this e-mail already exists.");
		JsonObject u = new JsonObject();
		int id = nextUser++;
		u.addProperty("user_id", id);
		u.addProperty("email", email);
		u.addProperty("name", name);
		u.addProperty("first_name", name);
		u.addProperty("password", password);
		u.addProperty("is_first_time_login", 1);
		JsonArray own = new JsonArray();
		for (JsonElement t : tracks) {
			JsonObject track = t.getAsJsonObject().deepCopy();
			track.addProperty("is_selected", true);
			track.addProperty("user_id", id);
			own.add(track);
		}
		u.add("tracks", own);
		users.put(id, u);
		JsonObject r = ok();
		r.addProperty("id", id);
		r.addProperty("email", email);
		r.addProperty("first_name", name);
		return r;
	}

	private JsonObject login(JsonObject in) {
		JsonObject u = byEmail(str(in, "email").trim());
		if (u == null || !str(u, "password").equals(str(in, "password"))) return refuse("Invalid e-mail or password.");
		return userReply(u);
	}

	private JsonObject userReply(JsonObject u) {
		JsonObject r = u.deepCopy();
		r.remove("password");
		r.addProperty("webservice_status", true);
		r.addProperty("is_expired", expired(id(u, "user_id")));
		return r;
	}

	/**
	 * The 7-day trial starts at the first call. Billing answers unpaid, so no purchase can be
	 * confirmed: a request that claims one is refused.
	 */
	private JsonObject subscribe(JsonObject u, JsonObject in) {
		for (String key : new String[] {"OrderId", "PurchaseToken", "expirate_date"})
			if (!str(in, key).isEmpty()) return refuse("No purchase can be confirmed.");
		trialStart.putIfAbsent(id(u, "user_id"), now());
		return ok();
	}

	private JsonObject checkSubscription(JsonObject u) {
		JsonObject r = ok();
		r.addProperty("is_expired", expired(id(u, "user_id")));
		return r;
	}

	private boolean expired(int id) {
		Long start = trialStart.get(id);
		return start == null || now() >= start + TRIAL_DAYS * 86_400_000L;
	}

	// ---------------------------------------------------------------- profile

	private JsonObject profileSetup(JsonObject u, JsonObject in) {
		JsonObject r = recommend(in, ok());
		if (!r.get("webservice_status").getAsBoolean()) return r;
		JsonObject other = byEmail(str(in, "email").trim());
		if (other != null && other != u) return refuse("An account with this e-mail already exists.");
		for (String key : new String[] {"name", "email", "off_season_start", "off_season_end", "is_off_season",
				"location_latitude", "location_longitude", "current_scoring_average", "goals_scoring_average", "time_to_complete"})
			if (!str(in, key).isEmpty()) u.addProperty(key, str(in, key).trim());
		// allTracks holds every track with its flag; tracks may hold only the selected ones.
		JsonArray sent = in.has("allTracks") ? in.getAsJsonArray("allTracks") : in.has("tracks") ? in.getAsJsonArray("tracks") : new JsonArray();
		for (JsonElement t : u.getAsJsonArray("tracks")) {
			boolean selected = false;
			for (JsonElement s : sent)
				if (id(s.getAsJsonObject(), "track_id") == id(t.getAsJsonObject(), "track_id"))
					selected = str(s.getAsJsonObject(), "is_selected").equals("true");
			t.getAsJsonObject().addProperty("is_selected", selected);
		}
		u.addProperty("is_first_time_login", 0);
		JsonObject reply = userReply(u);
		reply.add("first", r.get("first"));
		reply.add("second", r.get("second"));
		return reply;
	}

	/** Days a week and hours a day: the more strokes a month the goal asks for, the more practice. */
	private JsonObject recommend(JsonObject in, JsonObject r) {
		double current, goal;
		int months = id(in, "time_to_complete");
		try {
			current = Double.parseDouble(str(in, "current_scoring_average"));
			goal = Double.parseDouble(str(in, "goals_scoring_average"));
		} catch (NumberFormatException e) {
			return refuse("Please enter your current and goal scoring averages.");
		}
		int level = (int) Math.min(4, Math.ceil(Math.max(0, current - goal) / (months > 0 ? months : 12)));
		r.addProperty("first", (2 + level) + " - " + (3 + level) + " days");
		r.addProperty("second", (1 + level / 2) + " - " + (2 + level / 2) + " hours");
		return r;
	}

	private JsonObject practiceTime(JsonObject u, JsonObject in) {
		int days = id(in, "practice_days"), hours = id(in, "practice_hrs");
		if (days < 1 || days > 7 || hours < 1 || hours > 24) return refuse("Practice days (1-7) and hours (1-24) must be whole numbers.");
		u.addProperty("practice_days", String.valueOf(days));
		u.addProperty("practice_hrs", String.valueOf(hours));
		return ok();
	}

	private JsonObject searchCoaches(JsonObject in) {
		String keyword = str(in, "search_keyword").trim().toLowerCase();
		JsonArray found = new JsonArray();
		for (JsonElement c : coaches)
			for (String key : new String[] {"name", "academy", "address"})
				if (str(c.getAsJsonObject(), key).toLowerCase().contains(keyword)) {
					found.add(c.deepCopy());
					break;
				}
		JsonObject r = found.isEmpty() ? refuse("No coach matches \"" + keyword + "\".") : ok();
		r.add("coaches", found);
		return r;
	}

	private JsonObject invite(JsonObject u, JsonObject in) {
		int coachId = id(in, "coach_id");
		JsonObject coach = find(coaches, "coach_id", coachId);
		if (coach == null) return refuse("This coach was not found.");
		for (JsonObject i : invites)
			if (id(i, "user_id") == id(u, "user_id") && id(i, "coach_id") == coachId)
				return refuse("You have already invited " + str(coach, "name") + ".");
		JsonObject invite = new JsonObject();
		invite.add("user_id", u.get("user_id"));
		invite.addProperty("coach_id", coachId);
		invite.addProperty("date", today().toString());
		invites.add(invite);
		JsonObject r = ok();
		r.addProperty("coach_id", coachId);
		r.add("invited_coach_name", coach.get("name"));
		return r;
	}

	// ---------------------------------------------------------------- courses and rounds

	private JsonObject hole(int no, int par, int yards) {
		JsonObject h = new JsonObject();
		h.addProperty("hole_no", no);
		h.addProperty("hole_par", par);
		h.addProperty("hole_yards", yards);
		return h;
	}

	private JsonObject addCourse(String name, int userId, JsonArray holes) {
		JsonObject c = new JsonObject();
		int id = nextCourse++;
		c.addProperty("course_id", id);
		c.addProperty("course_name", name);
		c.addProperty("user_id", userId);
		for (JsonElement h : holes) {
			h.getAsJsonObject().addProperty("course_hole_id", nextHole++);
			h.getAsJsonObject().addProperty("course_id", id);
		}
		c.add("holes", holes);
		courses.add(c);
		return c;
	}

	/** The user's own courses, newest first, then the seed's. */
	private List<JsonObject> coursesOf(int userId) {
		List<JsonObject> own = new ArrayList<>(), shared = new ArrayList<>();
		for (JsonElement c : courses) {
			int owner = id(c.getAsJsonObject(), "user_id");
			if (owner == userId) own.add(0, c.getAsJsonObject());
			else if (owner == 0) shared.add(c.getAsJsonObject());
		}
		own.addAll(shared);
		return own;
	}

	private JsonObject coursePage(int page, int userId) {
		if (page < 1) return refuse("Pages start at 1.");
		List<JsonObject> all = coursesOf(userId);
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
			JsonObject c = new JsonObject();
			c.add("course_id", all.get(i).get("course_id"));
			c.add("course_name", all.get(i).get("course_name"));
			list.add(c);
		}
		JsonObject r = ok();
		r.add("courses", list);
		return r;
	}

	private JsonObject setupCourse(JsonObject u, JsonObject in) {
		String name = str(in, "course_name").trim();
		JsonArray sent = in.has("holes") ? in.getAsJsonArray("holes") : new JsonArray();
		if (name.isEmpty()) return refuse("Please enter the course name.");
		if (sent.size() != 9 && sent.size() != 18) return refuse("A course has 9 or 18 holes.");
		for (JsonObject c : coursesOf(id(u, "user_id")))
			if (str(c, "course_name").equalsIgnoreCase(name)) return refuse("A course named " + name + " already exists.");
		JsonArray holes = new JsonArray();
		for (int i = 0; i < sent.size(); i++) {
			JsonObject h = sent.get(i).getAsJsonObject();
			int par = id(h, "hole_par"), yards = id(h, "hole_yards");
			if (par < 3 || par > 5 || yards < 1) return refuse("Hole " + (i + 1) + " needs a par of 3, 4 or 5 and its yards.");
			holes.add(hole(i + 1, par, yards));
		}
		JsonObject r = addCourse(name, id(u, "user_id"), holes).deepCopy();
		r.addProperty("webservice_status", true);
		return r;
	}

	private JsonObject courseHoles(JsonObject in) {
		JsonObject c = find(courses, "course_id", id(in, "course_id"));
		if (c == null) return refuse("This course was not found.");
		JsonObject r = c.deepCopy();
		r.addProperty("webservice_status", true);
		return r;
	}

	private String gameKey(JsonObject in) {
		return id(in, "user_id") + "/" + str(in, "game_id");
	}

	/** One hole of a round; the round starts with its first saved hole, and a hole saved again replaces the earlier one. */
	private JsonObject saveHole(JsonObject u, JsonObject in) {
		JsonObject course = find(courses, "course_id", id(in, "course_id"));
		if (str(in, "game_id").isEmpty() || course == null) return refuse("A hole needs its round and course.");
		JsonObject courseHole = find(course.getAsJsonArray("holes"), "hole_no", id(in, "hole_no"));
		if (courseHole == null) return refuse("This course has no hole " + str(in, "hole_no") + ".");
		JsonObject game = games.get(gameKey(in));
		if (game == null) {
			game = new JsonObject();
			game.add("game_id", in.get("game_id"));
			game.add("user_id", u.get("user_id"));
			game.add("course_id", course.get("course_id"));
			game.addProperty("played_date", today().toString());
			game.addProperty("status", "In progress");
			game.add("holes", new JsonObject());
			games.put(gameKey(in), game);
		}
		JsonObject h = in.deepCopy();
		h.add("hole_par", courseHole.get("hole_par"));
		h.add("hole_yards", courseHole.get("hole_yards"));
		h.add("course_hole_id", courseHole.get("course_hole_id"));
		game.getAsJsonObject("holes").add(str(in, "hole_no"), h);
		return ok();
	}

	private JsonObject endGame(JsonObject in) {
		JsonObject game = games.get(gameKey(in));
		if (game == null) return refuse("This round was not found.");
		game.addProperty("status", "Completed");
		return ok();
	}

	private List<JsonObject> holesOf(JsonObject game) {
		List<JsonObject> list = new ArrayList<>();
		for (Map.Entry<String, JsonElement> e : game.getAsJsonObject("holes").entrySet()) list.add(e.getValue().getAsJsonObject());
		list.sort((a, b) -> id(a, "hole_no") - id(b, "hole_no"));
		return list;
	}

	private List<JsonObject> gamesOf(JsonObject u) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject g : games.values())
			if (id(g, "user_id") == id(u, "user_id")) list.add(0, g);
		return list;
	}

	private JsonObject playedGames(JsonObject u) {
		JsonArray list = new JsonArray();
		for (JsonObject g : gamesOf(u)) {
			JsonObject course = find(courses, "course_id", id(g, "course_id"));
			JsonObject p = new JsonObject();
			for (String key : new String[] {"game_id", "user_id", "played_date", "status"}) p.add(key, g.get(key));
			p.add("course_name", course.get("course_name"));
			p.addProperty("course_holes", course.getAsJsonArray("holes").size());
			p.addProperty("holes_played", holesOf(g).size());
			p.addProperty("total_score", sum(holesOf(g), "score"));
			p.addProperty("total_putts", sum(holesOf(g), "putt"));
			list.add(p);
		}
		JsonObject r = list.isEmpty() ? refuse("No played rounds found.") : ok();
		r.add("list_of_all_played_games", list);
		return r;
	}

	private JsonObject playedGame(JsonObject in) {
		JsonObject game = games.get(gameKey(in));
		if (game == null) return refuse("This round was not found.");
		JsonObject details = new JsonObject();
		details.add("game_Id", game.get("game_id"));
		details.add("course_detail", find(courses, "course_id", id(game, "course_id")).deepCopy());
		JsonArray holes = new JsonArray();
		for (JsonObject h : holesOf(game)) holes.add(h.deepCopy());
		details.add("playingDetail", holes);
		JsonObject r = ok();
		r.add("game_details", details);
		return r;
	}

	// ---------------------------------------------------------------- statistics

	private JsonObject statistics(JsonObject u) {
		List<JsonObject> holes = new ArrayList<>();
		Map<String, List<Integer>> byMonth = new TreeMap<>();
		List<Integer> putts = new ArrayList<>();
		for (JsonObject g : gamesOf(u)) {
			List<JsonObject> played = holesOf(g);
			if (played.isEmpty()) continue;
			holes.addAll(played);
			byMonth.computeIfAbsent(str(g, "played_date").substring(0, 7), k -> new ArrayList<>()).add(sum(played, "score"));
			putts.add(sum(played, "putt"));
		}
		String[] html = new String[STATISTICS.length];
		StringBuilder months = new StringBuilder("<table><tr><th>Month</th><th>Rounds</th><th>Average</th></tr>");
		for (Map.Entry<String, List<Integer>> e : byMonth.entrySet())
			months.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue().size())
					.append("</td><td>").append(avg(e.getValue())).append("</td></tr>");
		html[0] = months.append("</table>").toString();
		html[1] = share("Fairways hit", holes, "fair_way_hit");
		html[2] = misses(holes, "fair_way_hit");
		html[3] = share("Greens in regulation", holes, "green_in_reg");
		html[4] = misses(holes, "green_in_reg");
		int yes = 0, tries = 0;
		for (JsonObject h : holes) {
			String upDown = str(h, "up_and_down");
			if (upDown.endsWith("-Y")) yes++;
			if (upDown.endsWith("-Y") || upDown.endsWith("-N")) tries++;
		}
		html[5] = "<p>Up and down: " + yes + " of " + tries + " (" + percent(yes, tries) + "%)</p>";
		List<Integer> firstPutts = new ArrayList<>();
		for (JsonObject h : holes) if (id(h, "first_putt_distance") > 0) firstPutts.add(id(h, "first_putt_distance"));
		html[6] = "<p>Average distance of first putt: " + avg(firstPutts) + " feet over " + firstPutts.size() + " holes</p>";
		html[7] = "<p>Putts per round: " + avg(putts) + " over " + putts.size() + " rounds</p>";
		html[8] = "<p>Penalty shots from the tee: " + sum(holes, "fair_way_hit_penality") + " in " + putts.size() + " rounds</p>";
		html[9] = "<p>Penalty shots from the approach: " + sum(holes, "green_in_reg_penality") + " in " + putts.size() + " rounds</p>";
		StringBuilder pars = new StringBuilder("<table><tr><th>Par</th><th>Holes</th><th>Average score</th></tr>");
		for (int par = 3; par <= 5; par++) {
			List<Integer> scores = new ArrayList<>();
			for (JsonObject h : holes) if (id(h, "hole_par") == par) scores.add(id(h, "score"));
			pars.append("<tr><td>").append(par).append("</td><td>").append(scores.size()).append("</td><td>").append(avg(scores)).append("</td></tr>");
		}
		html[10] = pars.append("</table>").toString();
		JsonArray list = new JsonArray();
		for (int i = 0; i < STATISTICS.length; i++) {
			JsonObject s = new JsonObject();
			s.addProperty("statisticsId", i);
			s.addProperty("statistics_name", STATISTICS[i]);
			s.addProperty("html", holes.isEmpty() ? "<p>No rounds played yet.</p>" : html[i]);
			list.add(s);
		}
		JsonObject r = ok();
		r.add("statistics", list);
		return r;
	}

	private String share(String label, List<JsonObject> holes, String key) {
		int hit = 0, answered = 0;
		for (JsonObject h : holes) {
			if (str(h, key).equals("true")) hit++;
			if (str(h, key).equals("true") || str(h, key).equals("false")) answered++;
		}
		return "<p>" + label + ": " + hit + " of " + answered + " (" + percent(hit, answered) + "%)</p>";
	}

	private String misses(List<JsonObject> holes, String key) {
		StringBuilder b = new StringBuilder("<p>");
		int missed = 0;
		for (JsonObject h : holes) if (str(h, key).equals("false")) missed++;
		for (String side : new String[] {"left", "right", "long", "short"}) {
			int n = 0;
			for (JsonObject h : holes) if (str(h, key).equals("false") && str(h, key + "_" + side).equals("true")) n++;
			b.append(Character.toUpperCase(side.charAt(0))).append(side.substring(1)).append(": ").append(percent(n, missed)).append("%<br>");
		}
		return b.append(missed).append(" missed</p>").toString();
	}

	// ---------------------------------------------------------------- practice

	private JsonObject area(JsonObject p) {
		return find(areas, "practice_area_id", id(p, "practice_area_id"));
	}

	private JsonObject challenge(JsonObject area, int challengeId) {
		JsonObject c = find(area.getAsJsonArray("challenges"), "challenge_id", challengeId);
		return c != null ? c : area.getAsJsonArray("challenges").get(0).getAsJsonObject();
	}

	/** A plan's practice area as the plan screens read it, names and challenge text from the seed. */
	private JsonObject practice(JsonObject area, JsonObject challenge, String duration) {
		JsonObject p = new JsonObject();
		p.add("practice_area_id", area.get("practice_area_id"));
		p.add("practice_area_name", area.get("practice_area_name"));
		p.addProperty("challenge_id", str(challenge, "challenge_id"));
		p.add("challenge_name", challenge.get("challenge_name"));
		p.add("description", challenge.get("description"));
		p.addProperty("planned_time_duration", duration);
		return p;
	}

	private JsonObject challenges(JsonObject in) {
		JsonObject area = area(in);
		if (area == null) return refuse("This practice area was not found.");
		JsonObject r = ok();
		r.add("challenges", area.get("challenges").deepCopy());
		return r;
	}

	/** Every area; those of the user's latest own plan come checked, with that plan's challenge and time. */
	private JsonObject practiceAreas(JsonObject u) {
		JsonArray latest = new JsonArray(), list = new JsonArray();
		for (JsonObject plan : plans)
			if (id(plan, "user_id") == id(u, "user_id") && str(plan, "planned_by").equals("student")) latest = plan.getAsJsonArray("practice_areas");
		for (JsonElement a : areas) {
			JsonObject area = a.getAsJsonObject(), last = find(latest, "practice_area_id", id(area, "practice_area_id"));
			JsonObject p = last != null ? last.deepCopy() : practice(area, challenge(area, 0), str(area, "planned_time_duration"));
			p.addProperty("checked", last != null);
			list.add(p);
		}
		JsonObject r = ok();
		r.add("practice_areas", list);
		return r;
	}

	/** The sent areas checked against the seed, with their times; null when one is unknown or a time is not HH:mm:ss. */
	private JsonArray practices(JsonObject in) {
		JsonArray list = new JsonArray();
		if (!in.has("practice_areas")) return null;
		for (JsonElement e : in.getAsJsonArray("practice_areas")) {
			JsonObject sent = e.getAsJsonObject(), area = area(sent);
			if (area == null || seconds(str(sent, "planned_time_duration")) < 0) return null;
			JsonObject p = sent.deepCopy();
			for (Map.Entry<String, JsonElement> k : practice(area, challenge(area, id(sent, "challenge_id")), str(sent, "planned_time_duration")).entrySet())
				p.add(k.getKey(), k.getValue());
			list.add(p);
		}
		return list.isEmpty() ? null : list;
	}

	private JsonObject savePlan(JsonObject u, JsonObject in) {
		JsonArray list = practices(in);
		if (list == null) return refuse("Choose practice areas with their times.");
		int total = 0;
		StringBuilder name = new StringBuilder();
		for (JsonElement p : list) {
			total += seconds(str(p.getAsJsonObject(), "planned_time_duration"));
			name.append(name.length() > 0 ? ", " : "").append(str(p.getAsJsonObject(), "practice_area_name"));
		}
		if (total >= 86_400) return refuse("A plan holds less than 24 hours.");
		LocalDateTime date;
		try {
			date = LocalDateTime.parse(str(in, "practice_date"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		} catch (RuntimeException e) {
			return refuse("Choose the practice date.");
		}
		JsonObject plan = new JsonObject();
		plan.addProperty("grind_id", nextPlan++);
		plan.add("user_id", u.get("user_id"));
		plan.addProperty("created_by_id", str(in, "created_by_id"));
		plan.addProperty("planned_by", str(in, "planned_by").isEmpty() ? "student" : str(in, "planned_by"));
		plan.addProperty("plane_name", name.toString());
		plan.addProperty("practice_date", date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		plan.addProperty("total_time", String.format("%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60));
		plan.add("practice_areas", list);
		plans.add(plan);
		JsonObject r = ok();
		r.add("grind_id", plan.get("grind_id"));
		return r;
	}

	/** The user's plans by planner ("student": their own; "coach": those a coach saved for them), newest first. */
	private JsonObject listPlans(JsonObject u, String plannedBy) {
		JsonArray list = new JsonArray();
		for (int i = plans.size() - 1; i >= 0; i--)
			if (id(plans.get(i), "user_id") == id(u, "user_id") && str(plans.get(i), "planned_by").equals(plannedBy))
				list.add(plans.get(i).deepCopy());
		JsonObject r = list.isEmpty() ? refuse("No plans yet.") : ok();
		r.add(plannedBy, list);
		return r;
	}

	/**
	 * The Grind plan over the user's practice days and hours, by the seed's rules; once the user adopts
	 * it (updateuserpractice), the adopted plan comes back for as long as the days and hours stay the same.
	 */
	private JsonObject grindPlan(JsonObject u) {
		int days = id(u, "practice_days"), hours = id(u, "practice_hrs");
		if (days < 1 || hours < 1) return refuse("Set your practice days and hours first.");
		JsonObject r = ok();
		JsonObject kept = adopted.get(id(u, "user_id"));
		if (kept != null && id(kept, "days") == days && id(kept, "hours") == hours) {
			r.add("grind_id", kept.get("grind_id"));
			r.add("practice_areas", kept.get("practice_areas").deepCopy());
		} else {
			List<JsonObject> order = new ArrayList<>();
			for (JsonElement a : areas) order.add(a.getAsJsonObject());
			order.sort((a, b) -> weight(b) - weight(a));
			int perDay = Math.max(id(grind, "min_areas_per_day"), Math.min(id(grind, "max_areas_per_day"), hours + id(grind, "extra_areas_per_day")));
			perDay = Math.min(perDay, order.size());
			int step = id(grind, "round_minutes"), next = 0;
			JsonArray list = new JsonArray();
			for (int day = 1; day <= days; day++) {
				List<JsonObject> picked = new ArrayList<>();
				int weights = 0, left = hours * 60;
				int[] minutes = new int[perDay];
				for (int i = 0; i < perDay; i++) {
					picked.add(order.get(next++ % order.size()));
					weights += weight(picked.get(i));
				}
				for (int i = 0; i < perDay; i++)
					left -= minutes[i] = Math.max(step, hours * 60 * weight(picked.get(i)) / weights / step * step);
				minutes[0] += left;
				for (int i = 0; i < perDay; i++) {
					JsonObject area = picked.get(i);
					JsonArray chs = area.getAsJsonArray("challenges");
					JsonObject p = practice(area, chs.get((day - 1) % chs.size()).getAsJsonObject(),
							String.format("%02d:%02d:00", minutes[i] / 60, minutes[i] % 60));
					p.addProperty("day", day);
					p.addProperty("grind_areas_id", String.valueOf(list.size() + 1));
					list.add(p);
				}
			}
			r.addProperty("grind_id", nextPlan++);
			r.add("practice_areas", list);
		}
		r.add("user_id", u.get("user_id"));
		r.addProperty("planned_by", "system");
		r.addProperty("total_days", days);
		return r;
	}

	private int weight(JsonObject area) {
		return Math.max(1, id(grind.getAsJsonObject("weights"), str(area, "practice_area_name")));
	}

	private JsonObject adoptGrindPlan(JsonObject u, JsonObject in) {
		JsonArray list = practices(in);
		if (list == null) return refuse("The plan holds no practice areas.");
		JsonObject plan = new JsonObject();
		plan.addProperty("grind_id", id(in, "grind_id"));
		plan.add("days", u.get("practice_days"));
		plan.add("hours", u.get("practice_hrs"));
		plan.add("practice_areas", list);
		adopted.put(id(u, "user_id"), plan);
		return ok();
	}

	private JsonObject savePractice(JsonObject u, JsonObject in) {
		JsonArray list = practices(in);
		if (list == null) return refuse("The session holds no practice areas.");
		JsonObject session = new JsonObject();
		session.add("user_id", u.get("user_id"));
		session.addProperty("grind_id", id(in, "grind_id"));
		session.addProperty("planned_by", str(in, "planned_by"));
		session.addProperty("date", today().toString());
		session.add("practice_areas", list);
		sessions.add(session);
		return ok();
	}

	/** Per area: the time practiced (areas completed in a session) against the time planned for it in the sessions. */
	private JsonObject practiceLog(JsonObject u) {
		JsonArray list = new JsonArray();
		for (JsonElement a : areas) {
			int planned = 0, practiced = 0;
			for (JsonObject s : sessions)
				if (id(s, "user_id") == id(u, "user_id"))
					for (JsonElement e : s.getAsJsonArray("practice_areas")) {
						JsonObject p = e.getAsJsonObject();
						if (id(p, "practice_area_id") != id(a.getAsJsonObject(), "practice_area_id")) continue;
						planned += seconds(str(p, "planned_time_duration"));
						if (str(p, "is_completed").equals("true")) practiced += seconds(str(p, "planned_time_duration"));
					}
			if (planned == 0) continue;
			JsonObject log = new JsonObject();
			log.add("practice_area", a.getAsJsonObject().get("practice_area_name"));
			log.addProperty("time_practiced", practiced / 3600 + "." + String.format("%02d", practiced / 60 % 60));
			log.addProperty("percentage_difference", String.valueOf(Math.round(100.0 * (practiced - planned) / planned)));
			list.add(log);
		}
		JsonObject r = list.isEmpty() ? refuse("No practice logged yet.") : ok();
		r.add("practice_log", list);
		return r;
	}

	// ---------------------------------------------------------------- helpers

	private long now() {
		return Instant.now().toEpochMilli() + clockOffset;
	}

	private LocalDate today() {
		return Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	private JsonObject byEmail(String email) {
		for (JsonObject u : users.values()) if (str(u, "email").equalsIgnoreCase(email)) return u;
		return null;
	}

	private static JsonObject ok() {
		JsonObject r = new JsonObject();
		r.addProperty("webservice_status", true);
		return r;
	}

	private static JsonObject refuse(String error) {
		JsonObject r = new JsonObject();
		r.addProperty("webservice_status", false);
		r.addProperty("webservice_error", error);
		return r;
	}

	/** The first object of the list whose key holds the id. */
	private static JsonObject find(JsonArray list, String key, int id) {
		for (JsonElement e : list) if (id(e.getAsJsonObject(), key) == id) return e.getAsJsonObject();
		return null;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** An integer sent as a number or as a string; 0 when missing or not a whole number. */
	private static int id(JsonObject o, String key) {
		try {
			return Integer.parseInt(str(o, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int sum(List<JsonObject> list, String key) {
		int total = 0;
		for (JsonObject o : list) total += id(o, key);
		return total;
	}

	private static String avg(List<Integer> values) {
		double total = 0;
		for (int v : values) total += v;
		return values.isEmpty() ? "-" : String.format(Locale.ROOT, "%.1f", total / values.size());
	}

	private static long percent(int part, int whole) {
		return whole == 0 ? 0 : Math.round(100.0 * part / whole);
	}

	/** Seconds of an "HH:mm:ss" duration, -1 if it is not one. */
	private static int seconds(String hms) {
		Matcher m = Pattern.compile("(\\d{1,2}):(\\d{2}):(\\d{2})").matcher(hms);
		return m.matches() ? Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3)) : -1;
	}
}
