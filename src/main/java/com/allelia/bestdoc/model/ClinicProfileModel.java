/*
 * Maps a clinic profile response for Gson. The top level carries a ClinicProfile and an
 * AddressClinic, and the profile nests its own address plus a department list and a doctor list.
 * Each DeptModel in turn holds the DoctorModel entries for that department. AddressClinic turns
 * its seven separate address parts into text in three layouts: one comma-separated line, one part
 * per row, and a mixed layout whose separators come from the private add helper.
 */
package com.allelia.bestdoc.model;

import com.allelia.bestdoc.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClinicProfileModel {
    @SerializedName("clinic_profile")
    private ClinicProfile clinicProfile;
    /**
     * An address can arrive here at the top level and again inside clinic_profile. They are
     * separate objects, and nothing here copies one into the other.
     */
    @SerializedName("address")
    private AddressClinic address;

    public ClinicProfile getClinicProfile() {
        return clinicProfile;
    }

    public void setClinicProfile(ClinicProfile clinicProfile) {
        this.clinicProfile = clinicProfile;
    }

    public AddressClinic getAddress() {
        return address;
    }

    public void setAddress(AddressClinic address) {
        this.address = address;
    }

    public class ClinicProfile {
        @SerializedName("locationname")
        private String clinicName;
        @SerializedName("address")
        private AddressClinic address;
        /**
         * The coordinates are Doubles here, unlike the String coordinates of ClinicModel, so a
         * missing key leaves null.
         */
        @SerializedName("longitude")
        private Double longitude;
        @SerializedName("latitude")
        private Double latitude;
        @SerializedName("city_locpinid")
        private int cityLocPinId;
        @SerializedName("loctypeid")
        private int locTypeId;

        @SerializedName("fileUrl")
        private String clinicImageUrl;

        /**
         * "departmentList" gives the doctors grouped under each DeptModel. The "departments" key
         * below, despite its name, maps straight to a flat DoctorModel list.
         */
        @SerializedName("departmentList")
        private ArrayList<DeptModel> deptModels;

        @SerializedName("datamateFlag")
        private int datamateFlag;

        @SerializedName("departments")
        private ArrayList<DoctorModel> doctors;

        /**
         * Both flags stay false when their key is absent from the JSON.
         */
        @SerializedName("integration_flag")
        private boolean integration_flag;

        @SerializedName("centralized_view_flag")
        private boolean centralized_view_flag;

        public ArrayList<DoctorModel> getDoctors() {
            return doctors;
        }

        public void setDoctors(ArrayList<DoctorModel> doctors) {
            this.doctors = doctors;
        }

        public ArrayList<DeptModel> getDeptModels() {
            return deptModels;
        }

        public void setDeptModels(ArrayList<DeptModel> deptModels) {
            this.deptModels = deptModels;
        }

        public boolean isIntegration_flag() {
            return integration_flag;
        }

        public void setIntegration_flag(boolean integration_flag) {
            this.integration_flag = integration_flag;
        }

        public boolean isCentralized_view_flag() {
            return centralized_view_flag;
        }

        public void setCentralized_view_flag(boolean centralized_view_flag) {
            this.centralized_view_flag = centralized_view_flag;
        }

        public int getDatamateFlag() {
            return datamateFlag;
        }

        public void setDatamateFlag(int datamateFlag) {
            this.datamateFlag = datamateFlag;
        }

        public AddressClinic getAddress() {
            return address;
        }

        public void setAddress(AddressClinic address) {
            this.address = address;
        }

        public String getClinicName() {
            return clinicName;
        }

        public void setClinicName(String clinicName) {
            this.clinicName = clinicName;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public int getCityLocPinId() {
            return cityLocPinId;
        }

        public void setCityLocPinId(int cityLocPinId) {
            this.cityLocPinId = cityLocPinId;
        }

        public int getLocTypeId() {
            return locTypeId;
        }

        public void setLocTypeId(int locTypeId) {
            this.locTypeId = locTypeId;
        }

        public String getClinicImageUrl() {
            return clinicImageUrl;
        }

        public void setClinicImageUrl(String clinicImageUrl) {
            this.clinicImageUrl = clinicImageUrl;
        }
    }

    public class AddressClinic {
        @SerializedName("address")
        private String address;
        @SerializedName("doorno")
        private String doorNo;
        /**
         * The keys for road, locality and state end in an underscore, and building is read from
         * "buildng". A key spelled any other way leaves the field null.
         */
        @SerializedName("road_")
        private String road;
        @SerializedName("locality_")
        private String locality;
        @SerializedName("land_mark")
        private String landmark;
        @SerializedName("state_")
        private String state;
        @SerializedName("buildng")
        private String building;

        /**
         * Joins address, doorNo, building, road, landmark, locality and state in that order, with
         * commas. String concatenation writes "null" for each missing part; that text is then
         * removed, runs of commas collapse, and each comma gains a space. Example: with address
         * "MG Rd", doorNo "12", state "KL" and the rest null, the string goes from "MG
         * Rd,12,null,null,null,null,KL" to "MG Rd,12,,,,,KL" and then to "MG Rd, 12, KL".
         */
        public String getAddress() {
            String addr = address + "," + doorNo + "," + building + "," + road + "," + landmark + "," + locality + "," + state;
            addr = addr.replaceAll("null", "");
            addr = addr.trim().replaceAll(",+", ",").replaceAll(",", ", ");
            // After the collapse at most one comma can sit at the start, so a single replaceFirst
            // is enough to remove it.
            if(addr.charAt(0)==',')
            return addr.replaceFirst(",","");
            return addr;
        }
        /**
         * Uses the same parts in the same order, one per line. Blank rows left by null parts
         * collapse into a single newline, and trim drops leading and trailing newlines. Commas
         * inside a part still gain a following space.
         */
        public String getAddressInRows() {
            String addr = address + "\n" + doorNo + "\n" + building + "\n" + road + "\n" + landmark + "\n" + locality + "\n" + state;
            addr = addr.replaceAll("null", "");
            addr = addr.trim().replaceAll("\n+", "\n") .replaceAll(",", ", ");
            if(addr.startsWith(","))
            return addr.replaceFirst(",","");
            return addr;
        }

        /**
         * Uses a different order from the other two methods: doorNo, building, landmark, road,
         * locality, address, state. It starts a new line before landmark and address and uses ", "
         * everywhere else. Example, with building and locality failing Utils.isNotEmpty: "12",
         * then "\nNear Park", ", MG Rd", "\nKochi" and ", KL", giving "12\nNear Park, MG
         * Rd\nKochi, KL".
         */
        public String getAddressView() {
            String addr = "";
            addr  += add(addr, doorNo,false);
            addr  += add(addr, building,false);
            addr  += add(addr, landmark,true);
            addr  += add(addr, road,false);
            addr  += add(addr, locality,false);
            addr  += add(addr, address,true);
            addr  += add(addr, state,false);
            return addr;
        }
        // Returns only the part to append: the text, prefixed by a separator when addr already has content
        private String add(String addr,String text,Boolean isNewLine){
            // A part that fails Utils.isNotEmpty adds nothing, separator included, so skipped
            // parts leave no doubled commas or blank lines. Because addr is the text built so far,
            // the first present part gets no separator, whichever part that is.
            if(Utils.isNotEmpty(text)){
                if(Utils.isNotEmpty(addr)){
                    return (isNewLine?"\n":", ")+text;
                }else return text;
            }else return "";
        }
    }
    /**
     * One department of the clinic: its id and name plus the entries under its "doctors" key, each
     * one a top-level DoctorModel.
     */
    public class DeptModel{
        @SerializedName("departmentName")
        private String department_name;
        @SerializedName("departmentId")
        private int departmentId;

        @SerializedName("doctors")
        private ArrayList<DoctorModel> doctModels;

        public ArrayList<DoctorModel> getDoctModels() {
            return doctModels;
        }

        public void setDoctModels(ArrayList<DoctorModel> doctModels) {
            this.doctModels = doctModels;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }
    }
    public class DoctModel{
        @SerializedName("fileUrl")
        private String fileUrl;

        @SerializedName("doctorName")
        private String doctorName;

        /**
         * Unlike the other fields, fees has package access, so classes in
         * com.allelia.bestdoc.model can read it directly.
         */
        @SerializedName("fees")
        int fees;

        @SerializedName("specialities")
        private ArrayList<String> specltyModels;

        private String date;
        private String locId;
        private String clinicName;

        /**
         * Typed int here, while ClinicModel keeps its location user id as a String.
         */
        @SerializedName("locUserId")
        private int locUserId;

        public int getLocUserId() {
            return locUserId;
        }

        public void setLocUserId(int locUserId) {
            this.locUserId = locUserId;
        }


        public String getClinicName() {
            return clinicName;
        }

        public void setClinicName(String clinicName) {
            this.clinicName = clinicName;
        }

        public String getLocId() {
            return locId;
        }

        public void setLocId(String locId) {
            this.locId = locId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getFees() {
            return fees;
        }

        public void setFees(int fees) {
            this.fees = fees;
        }

        public ArrayList<String> getSpecltyModels() {
            return specltyModels;
        }

        public void setSpecltyModels(ArrayList<String> specltyModels) {
            this.specltyModels = specltyModels;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }
    }
}
