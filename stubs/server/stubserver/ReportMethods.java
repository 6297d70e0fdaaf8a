package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendarUtils;

import ir.fenmetia.visman.utils.PersianDate;

/**
 * The month reports of one person: the profile figures (GetReport_AndroidMyProfile) and the pay
 * stub (GetSalaryReceipt), computed from the stored rows of that person in that Persian month and
 * from the person's "salaries" row (seed data). Computed as follows:
 * - presence: the days with an "ios" row (EnterDate) and the minutes from enter to exit summed;
 *   delay: per presence day, the minutes its first enter is after WORK_START;
 * - covered days: presence days and the days of daily leaves and daily missions; absence: the
 *   month's working days (every day but Friday) until today, less the covered ones;
 * - leaves: the "leaves" rows begun in the month; used leave: 8 hours for each day of a daily
 *   leave in the month and the span of each hourly one; overtime: the minutes of the "overtimes"
 *   rows begun in the month; requests: the "requests" rows for the person filed (RequestDate) in
 *   the month;
 * - pay stub, type 0 (salary): pay = covered days x DailyWage + overtime hours x DailyWage / 8 x
 *   1.4; insurance 7% of pay (the employer adds 23%); tax 10% of pay less insurance; a loan is
 *   repaid by LoanInstallment a month from LoanStart; net = pay - insurance - tax - installment.
 *   Type 1 (new-year bonus): pay = 60 x DailyWage, only the tax deducted;
 * - leave account (hours): YearLeaveDays x 8 a year, a twelfth of it a month, less the used hours;
 * - the profile's NetPay is the net of the month's salary stub. A person with no salaries row
 *   gets no pay stub (an empty array) and a NetPay of 0.
 * An admin may ask for anyone's pay stub, others only for their own (userID names the asker). The
 * profile call names only the user asked for, so there the app's rule holds: only admins pick.
 */
class ReportMethods {

    static final String WORK_START = "08:00";

    static void register(final BackendServer server) {
        server.add("GetReport_AndroidMyProfile", p -> {
            JsonArray reply = new JsonArray();
            JsonObject person = server.find("persons", "UserID", p.num("UserID"));
            if (person == null)
                return reply.toString();
            Month month = new Month(server, person.get("ID").getAsInt(), p.num("YearNo"), p.num("MonthNo"));
            JsonObject info = new JsonObject();
            info.addProperty("AbsenceCnt", month.absences());
            info.addProperty("RequestCnt", month.count("requests", "RequestDate"));
            info.addProperty("LeaveCnt", month.count("leaves", "BeginDate"));
            info.addProperty("PersenceCnt", month.presenceDays());
            JsonObject stub = payStub(server, person, month, 0);
            info.addProperty("NetPay", stub == null ? 0 : stub.get("NetPay").getAsInt());
            info.addProperty("PersenceSum", month.minutes("ios", "EnterDate", "EnterTime", "ExitDate", "ExitTime") / 60);
            info.addProperty("OverTimeSum", month.overtime() / 60);
            info.addProperty("DelaySum", month.delay());
            reply.add(info);
            return reply.toString();
        });

        server.add("GetSalaryReceipt", p -> {
            JsonObject user = server.find("users", "UserID", p.num("userID"));
            JsonObject person = server.find("persons", "ID", p.num("PID"));
            if (user == null || person == null || user.get("Access").getAsInt() != 1
                    && person.get("UserID").getAsInt() != p.num("userID"))
                throw new BackendServer.Failure(403, "Access denied");
            String[] begin = p.str("BeginDate").split("/");
            Month month = new Month(server, p.num("PID"), Integer.parseInt(begin[0]), Integer.parseInt(begin[1]));
            JsonArray reply = new JsonArray();
            JsonObject stub = payStub(server, person, month, p.num("Type"));
            if (stub != null)
                reply.add(stub);
            return reply.toString();
        });
    }

    /** The person's pay stub of the month in the app's PayStubs keys, or null with no salary row. */
    static JsonObject payStub(BackendServer server, JsonObject person, Month month, int type) {
        JsonObject salary = server.find("salaries", "PersonnelID", month.personnelId);
        if (salary == null)
            return null;
        long wage = salary.get("DailyWage").getAsLong();
        int days = month.coveredDays();
        int overtime = month.overtime();
        long workPay = days * wage;
        long overtimePay = overtime * wage * 14 / (8 * 60 * 10);
        long paySum = type == 1 ? 60 * wage : workPay + overtimePay;
        long insurance = type == 1 ? 0 : paySum * 7 / 100;
        long tax = (paySum - insurance) * 10 / 100;
        // Installments paid up to this month, counted from the loan's first month.
        String[] start = salary.get("LoanStart").getAsString().split("/");
        long loan = salary.get("Loan").getAsLong();
        long installment = salary.get("LoanInstallment").getAsLong();
        int paid = (month.year - Integer.parseInt(start[0])) * 12 + month.month - Integer.parseInt(start[1]) + 1;
        long repaidBefore = Math.min(loan, Math.max(0, paid - 1) * installment);
        long repaid = Math.min(loan, Math.max(0, paid) * installment);
        long instalmentNow = type == 1 ? 0 : repaid - repaidBefore;
        long remainingLoan = loan - repaid;
        long deductions = insurance + tax + instalmentNow;
        // Leave account in hours.
        int yearHours = salary.get("YearLeaveDays").getAsInt() * 8;
        int usedMonth = month.leaveMinutes() / 60;
        int usedYear = 0;
        for (int m = 1; m <= month.month; m++)
            usedYear += new Month(server, month.personnelId, month.year, m).leaveMinutes() / 60;

        JsonObject stub = new JsonObject();
        stub.addProperty("Name", person.get("Name").getAsString());
        stub.addProperty("Family", person.get("Family").getAsString());
        stub.addProperty("Job", person.get("Job").getAsString());
        stub.addProperty("PersonnelCode", person.get("PersonnelCode").getAsString());
        stub.addProperty("NationalCode", salary.get("NationalCode").getAsString());
        stub.addProperty("BCNumber", salary.get("BCNumber").getAsString());
        stub.addProperty("InsuranceNumber", salary.get("InsuranceNumber").getAsString());
        stub.addProperty("BankID", salary.get("BankID").getAsInt());
        stub.addProperty("BankNumber", salary.get("BankNumber").getAsString());
        stub.addProperty("DailySalary", wage);
        stub.addProperty("CountWorkDay", days);
        stub.addProperty("OverTime", String.format("%02d:%02d", overtime / 60, overtime % 60));
        stub.addProperty("UsedLeave", String.valueOf(usedMonth));
        stub.addProperty("VacationTime", String.valueOf(usedMonth));
        stub.addProperty("MonthRemainingLeave", String.valueOf(yearHours / 12 - usedMonth));
        stub.addProperty("YearRemainingLeave", String.valueOf(yearHours - usedYear));
        stub.addProperty("RemainingOfPreviousYear", salary.get("PreviousYearLeaveHours").getAsString());
        if (type == 1) {
            stub.addProperty("PayList", "عیدی");
            stub.addProperty("PayListPrice", String.valueOf(paySum));
            stub.addProperty("DeductionList", "مالیات");
            stub.addProperty("DeductionListPrice", String.valueOf(tax));
        } else {
            stub.addProperty("PayList", "کارکرد، اضافه‌کار");
            stub.addProperty("PayListPrice", workPay + "، " + overtimePay);
            stub.addProperty("DeductionList", "بیمه، مالیات، قسط وام");
            stub.addProperty("DeductionListPrice", insurance + "، " + tax + "، " + instalmentNow);
        }
        stub.addProperty("PaySum", paySum);
        stub.addProperty("SumInsuranceAmount", insurance);
        stub.addProperty("EmployerInsurance", type == 1 ? 0 : paySum * 23 / 100);
        stub.addProperty("SumTaxAmount", tax);
        stub.addProperty("DeductionSum", deductions);
        stub.addProperty("NetPay", paySum - deductions);
        stub.addProperty("RemainingLoan", remainingLoan);
        stub.addProperty("RemainingLoans", String.valueOf(remainingLoan));
        return stub;
    }

    /** One person's rows in one Persian month. */
    static class Month {
        final BackendServer server;
        final int personnelId, year, month, length;
        final String first, last;

        Month(BackendServer server, int personnelId, int year, int month) {
            this.server = server;
            this.personnelId = personnelId;
            this.year = year;
            this.month = month;
            length = PersianDate.getLastDayOfMonth(year, month);
            first = date(1);
            last = date(length);
        }

        String date(int day) {
            return String.format("%04d/%02d/%02d", year, month, day);
        }

        /** The person's rows of the named array whose date key falls in the month. */
        JsonArray rows(String name, String dateKey) {
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.array(name)) {
                JsonObject row = element.getAsJsonObject();
                String date = text(row, dateKey);
                date = date.length() > 10 ? date.substring(0, 10) : date;
                if (row.get("PersonnelID").getAsInt() == personnelId && date.compareTo(first) >= 0 && date.compareTo(last) <= 0)
                    rows.add(row);
            }
            return rows;
        }

        int count(String name, String dateKey) {
            return rows(name, dateKey).size();
        }

        /** Summed minutes from begin to end of the rows begun in the month. */
        int minutes(String name, String beginDate, String beginTime, String endDate, String endTime) {
            int sum = 0;
            for (JsonElement row : rows(name, beginDate))
                sum += span(row.getAsJsonObject(), beginDate, beginTime, endDate, endTime);
            return sum;
        }

        int overtime() {
            return minutes("overtimes", "BeginDate", "BeginTime", "EndDate", "EndTime");
        }

        int presenceDays() {
            int days = 0;
            for (int d = 1; d <= length; d++)
                if (present(date(d)))
                    days++;
            return days;
        }

        boolean present(String day) {
            for (JsonElement row : rows("ios", "EnterDate"))
                if (text(row.getAsJsonObject(), "EnterDate").equals(day))
                    return true;
            return false;
        }

        /** Minutes late: per presence day, its first enter after WORK_START. */
        int delay() {
            int sum = 0;
            for (int d = 1; d <= length; d++) {
                String firstEnter = null;
                for (JsonElement element : rows("ios", "EnterDate")) {
                    JsonObject row = element.getAsJsonObject();
                    String time = text(row, "EnterTime");
                    if (text(row, "EnterDate").equals(date(d)) && !time.isEmpty() && (firstEnter == null || time.compareTo(firstEnter) < 0))
                        firstEnter = time;
                }
                if (firstEnter != null)
                    sum += Math.max(0, minute(firstEnter) - minute(WORK_START));
            }
            return sum;
        }

        /** A day of a daily leave or mission (TypeOff / MissionType true) of the person. */
        boolean away(String day) {
            return within(server.array("leaves"), "TypeOff", day) || within(server.array("missions"), "MissionType", day);
        }

        boolean within(JsonArray rows, String dailyKey, String day) {
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject();
                if (row.get("PersonnelID").getAsInt() == personnelId && row.has(dailyKey) && row.get(dailyKey).getAsBoolean()
                        && text(row, "BeginDate").compareTo(day) <= 0 && text(row, "EndDate").compareTo(day) >= 0)
                    return true;
            }
            return false;
        }

        /** Paid days: presence days and the days of daily leaves and missions. */
        int coveredDays() {
            int days = 0;
            for (int d = 1; d <= length; d++)
                if (present(date(d)) || away(date(d)))
                    days++;
            return days;
        }

        /** Working days (not Friday) until today with neither presence nor a daily leave or mission. */
        int absences() {
            String today = UploadMethods.date(System.currentTimeMillis());
            int days = 0;
            for (int d = 1; d <= length && date(d).compareTo(today) <= 0; d++)
                if (!friday(d) && !present(date(d)) && !away(date(d)))
                    days++;
            return days;
        }

        /** 1402/01/01 was a Tuesday; days are counted from it (Saturday is 0, Friday 6). */
        boolean friday(int day) {
            int n = (month <= 7 ? (month - 1) * 31 : 186 + (month - 7) * 30) + day - 1;
            for (int y = 1402; y < year; y++)
                n += PersianCalendarUtils.isPersianLeapYear(y) ? 366 : 365;
            for (int y = year; y < 1402; y++)
                n -= PersianCalendarUtils.isPersianLeapYear(y) ? 366 : 365;
            return Math.floorMod(n + 3, 7) == 6;
        }

        /** Leave minutes begun in the month: 8 hours a day of a daily leave, the span of an hourly one. */
        int leaveMinutes() {
            int sum = 0;
            for (int d = 1; d <= length; d++)
                if (within(server.array("leaves"), "TypeOff", date(d)))
                    sum += 8 * 60;
            for (JsonElement element : rows("leaves", "BeginDate")) {
                JsonObject row = element.getAsJsonObject();
                if (!row.get("TypeOff").getAsBoolean())
                    sum += span(row, "BeginDate", "BeginTime", "EndDate", "EndTime");
            }
            return sum;
        }
    }

    /** Minutes from the begin date and time of a row to its end (0 when a time is missing). */
    static int span(JsonObject row, String beginDate, String beginTime, String endDate, String endTime) {
        if (text(row, beginTime).isEmpty() || text(row, endTime).isEmpty())
            return 0;
        int minutes = minute(text(row, endTime)) - minute(text(row, beginTime));
        if (text(row, endDate).compareTo(text(row, beginDate)) > 0)
            minutes += 24 * 60;
        return Math.max(0, minutes);
    }

    static int minute(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }
}
