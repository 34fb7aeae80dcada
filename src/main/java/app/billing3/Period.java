/*
 * Holds an immutable span of years, months, weeks and days, made by the constructor, by of, or by
 * parse. parse matches text against PERIOD_PATTERN and turns each captured number into a
 * component. getType reports which single component is set. getComponent, toDays and toMillis
 * convert the span using fixed 7-day weeks, 30-day months and 365-day years.
 */
package app.billing3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.syvato.billing.model.PeriodType;

import app.billing2.StringDecoder;

public final class Period {
    public static final Period ZERO = new Period(0, 0, 0, 0);
    
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE. parse reads group 1 to choose the sign and groups 2 to 5
     * as years, months, weeks and days.
     */
    public static final Pattern PERIOD_PATTERN = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
    public static final String NEGATIVE_SIGN = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    public final int years;
    public final int months;
    public final int weeks;
    public final int days;
    
    public Period(int years, int months, int weeks, int days) {
        this.years = years;
        this.months = months;
        this.weeks = weeks;
        this.days = days;
    }
    
    public final int getComponent(PeriodType periodType) {
        switch (periodType) {
            case YEAR:
                return years;
            case MONTH:
                return months;
            case WEEK:
                return weeks;
            case DAY:
                return days;
            case MIXTURE:
            default:
                return toDays();
        }
    }
    
    public static Period of(int years, int months, int weeks, int days) {
        // OR-ing the four values gives zero only when every one is zero, so an empty span reuses
        // the shared ZERO instance, while of(0, 1, 0, 0) builds a new Period.
        return (years | months | weeks | days) == 0 ? ZERO : new Period(years, months, weeks, days);
    }
    
    public static int multiplyExact(int x, int y) {
        long r = (long) x * (long) y;
        int ir = (int) r;
        // Casting back to int changes the value exactly when the product left int range:
        // Integer.MIN_VALUE times -1 is 2147483648 as a long but -2147483648 as an int, so it
        // throws.
        if (ir != r) {
            throw new ArithmeticException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ir;
    }
    
    public static Period parse(CharSequence text) {
        final Matcher matcher = PERIOD_PATTERN.matcher(text);
        if (matcher.matches()) {
            // A group 1 equal to the decoded text makes every component negative; any other value,
            // including null, keeps them positive.
            int negate = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(matcher.group(1)) ? -1 : 1;
            String yearMatch = matcher.group(2);
            String monthMatch = matcher.group(3);
            String weekMatch = matcher.group(4);
            String dayMatch = matcher.group(5);
            
            if (yearMatch != null || monthMatch != null || dayMatch != null || weekMatch != null) {
                // A number too large for an int makes Integer.parseInt in parseComponent throw
                // NumberFormatException, which is caught here, so the whole span becomes ZERO.
                try {
                    return of(
                            parseComponent(yearMatch, negate),
                            parseComponent(monthMatch, negate),
                            parseComponent(weekMatch, negate),
                            parseComponent(dayMatch, negate)
                    );
                    
                } catch (NumberFormatException ignore) {
                }
            }
        }
        
        return ZERO;
    }
    
    public static int parseComponent(String component, int negate) {
        if (component == null) {
            return 0;
        }
        int val = Integer.parseInt(component);
        
        try {
            return multiplyExact(val, negate);
            
        } catch (ArithmeticException ignore) {
            // Negating Integer.MIN_VALUE is the only overflow possible here; that one component
            // becomes 0 while the others are kept.
            return 0;
        }
    }
    
    public final PeriodType getType() {
        // A single type is reported only when exactly one component is positive and the rest are
        // zero, so Period(0, -1, 0, 0) or Period(1, 2, 0, 0) gives MIXTURE.
        if (years > 0 && months == 0 && weeks == 0 && days == 0) {
            return PeriodType.YEAR;
            
        } else if (years == 0 && months > 0 && weeks == 0 && days == 0) {
            return PeriodType.MONTH;
            
        } else if (years == 0 && months == 0 && weeks > 0 && days == 0) {
            return PeriodType.WEEK;
            
        } else if (years == 0 && months == 0 && weeks == 0 && days > 0) {
            return PeriodType.DAY;
            
        } else {
            return PeriodType.MIXTURE;
        }
    }
    
    public final long toMillis() {
        // Each term is widened to long before multiplying, so one week gives 7 * 86,400,000 =
        // 604,800,000 ms.
        return (long) ((long) days * 1000 * 24 * 60 * 60 + (long) months * 1000 * 24 * 60 * 60 * 30 + (long) weeks * 1000 * 24 * 60 * 60 * 7 + (long) years * 1000 * 24 * 60 * 60 * 365);
    }
    
    public final int toDays() {
        // One year and two months gives 365 + 2 * 30 = 425 days, summed in int.
        return days + weeks * 7 + months * 30 + years * 365;
    }
}
