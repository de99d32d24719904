/*
 * Weather report for one city: a city name and code, the current conditions and a list of forecast
 * entries. WeatherItem holds one day's values as strings, including an optional Suggestion of
 * index texts. Values stay strings exactly as stored, so no unit or number parsing happens here.
 * Setters replace references without copying.
 */
package com.talsalin.browser.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeatherBean implements Serializable {
    /**
     * WeatherItem is an inner, non-static class, so creating one needs an enclosing WeatherBean,
     * for example bean.new WeatherItem(). Serializing an item also writes out that enclosing bean.
     */
    public class WeatherItem implements Serializable {
        /**
         * date and weekday are stored separately and never checked against each other.
         */
        private String date;
        private String weekday;
        private String weather;
        private String icon;

        /**
         * high and low are strings, so comparing them means the caller has to parse them first.
         */
        private String high;
        private String low;

        private String windLevel;           // 风力等级
        private String wind;                // 风
        private String humidity;            // 湿度
        private String pressure;            // 气压
        private String description;         // 文字描述
        /**
         * Starts as null, so callers reading getSuggestion must handle a missing suggestion.
         */
        private Suggestion suggestion;
        private String updateTime;

        public String getLow() {
            return low;
        }

        public String getWeather() {
            return weather;
        }

        public String getHigh() {
            return high;
        }

        public String getDate() {
            return date;
        }

        public String getIcon() {
            return icon;
        }

        public String getWindLevel() {
            return windLevel;
        }

        public String getWind() {
            return wind;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPressure() {
            return pressure;
        }

        public String getDescription() {
            return description;
        }

        public Suggestion getSuggestion() {
            return suggestion;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getWeekday() {
            return weekday;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setWindLevel(String windLevel) {
            this.windLevel = windLevel;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSuggestion(Suggestion suggestion) {
            this.suggestion = suggestion;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }
    }

    /**
     * Unlike WeatherItem, Suggestion is static, so it can be created without a WeatherBean, for
     * example new WeatherBean.Suggestion().
     */
    public static class Suggestion implements Serializable {
        private String comfort;             //舒适度指数
        private String carWash;             //洗车指数
        private String sport;               //运动指数
        private String uv;                  //紫外线强度指数
        private String travel;              //旅游指数

        public String getComfort() {
            return comfort;
        }

        public String getCarWash() {
            return carWash;
        }

        public String getSport() {
            return sport;
        }

        public String getUv() {
            return uv;
        }

        public String getTravel() {
            return travel;
        }

        public void setComfort(String comfort) {
            this.comfort = comfort;
        }

        public void setCarWash(String carWash) {
            this.carWash = carWash;
        }

        public void setSport(String sport) {
            this.sport = sport;
        }

        public void setUv(String uv) {
            this.uv = uv;
        }

        public void setTravel(String travel) {
            this.travel = travel;
        }
    }

    private String city;
    private String cityCode;
    /**
     * current starts as null until setCurrent runs, while forecasts starts as an empty list.
     */
    private WeatherItem current;
    private List<WeatherItem> forecasts = new ArrayList<WeatherItem>();

    public String getCity() {
        return city;
    }

    public WeatherItem getCurrent() {
        return current;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Returns the live list, so adding to it changes this bean; setForecasts can swap it out, null
     * included.
     */
    public List<WeatherItem> getForecasts() {
        return forecasts;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCurrent(WeatherItem current) {
        this.current = current;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Stores the passed list itself, so later changes the caller makes show through getForecasts.
     */
    public void setForecasts(List<WeatherItem> forecasts) {
        this.forecasts = forecasts;
    }
}
